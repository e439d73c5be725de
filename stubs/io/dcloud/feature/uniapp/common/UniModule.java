// uni-app SDK stand-in (the host).
package io.dcloud.feature.uniapp.common;

import android.content.Context;
import android.content.Intent;

public class UniModule {
    public Instance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Holds only the context it is given, whereas the uni-app SDK's instance class carries much
     * more page state.
     */
    public static class Instance {
        private final Context context;

        public Instance(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
