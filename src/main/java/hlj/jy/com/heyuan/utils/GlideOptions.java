/*
 * Static helper that loads a URL into an ImageView through Glide, bound to the lifecycle of the
 * given context.
 */
package hlj.jy.com.heyuan.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import hlj.jy.com.heyuan.R;

public class GlideOptions {

    /**
     * 按地址加载图片，加载中显示默认图，失败显示 loading 图
     */
    public static void displayByUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.item_loading).error(R.drawable.loading).into(imageView);
    }
}
