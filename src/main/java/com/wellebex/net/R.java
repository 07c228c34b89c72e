package com.wellebex.net;

public final class R {
	public static final class bool {
		public static final int wellebex_app_net_dns_switch = 2131230731;
		public static final int wellebex_app_net_encrypt_switch = 2131230734;
		public static final int wellebex_app_net_ssl_mutual = 2131230733;
		public static final int wellebex_app_net_ssl_trust = 2131230732;
	}

	public static final class raw {
		public static final int client = 2131099649;
		public static final int sever = 2131099663;
	}

	public static final class string {
		public static final int wellebex_app_json_parser = 2131296421;
		public static final int wellebex_app_net_des_iv = 2131296424;
		public static final int wellebex_app_net_des_key = 2131296425;
		public static final int wellebex_app_net_dns_server = 2131296422;
		public static final int wellebex_app_net_ssl_mutual_psw = 2131296423;
		public static final int wellebex_app_session_manager = 2131296420;
	}
}
