// Stand-in for the services SDK app-indexing Action: the builder keeps nothing.
package com.google.android.gms.appindexing;

public class Action {

    /**
     * Short words here; the SDK's constants are schema.org URLs.
     */
    public static final String TYPE_VIEW = "view";
    public static final String STATUS_TYPE_COMPLETED = "completed";

    public static class Builder {
        public Builder(String type) {
        }

        public Builder setObject(Thing object) {
            return this;
        }

        public Builder setActionStatus(String status) {
            return this;
        }

        public Action build() {
            return new Action();
        }
    }
}
