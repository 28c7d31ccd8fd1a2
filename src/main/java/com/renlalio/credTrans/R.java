package com.renlalio.credTrans;

public final class R {
    private R(){}

    public static final class string {
        private string() {}
        public static int transfer_response_permission_description = 2131820816;
        public static int transfer_response_permission_label = 2131820817;
    }
}
