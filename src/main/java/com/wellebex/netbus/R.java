package com.wellebex.netbus;

public final class R {
	public static final class bool {
		public static final int	wellebex_app_net_dns_switch		= 2131230731;
		public static final int	wellebex_app_net_encrypt_switch	= 2131230734;
		public static final int	wellebex_app_net_ssl_mutual		= 2131230733;
		public static final int	wellebex_app_net_ssl_trust		= 2131230732;
		public static final int	wellebex_app_user_push_caller_hos	= 2131230736;
		public static final int	wellebex_app_user_push_update_switch	= 2131230735;
	}

	public static final class integer {
		public final static int	wellebex_app_areaid	= 2131165191;
	}

	public final static class raw {
		/** 客户端证书 **/
		public final static int client	= 2131099649;
		/** 服务端证书**/
		public final static int sever	= 2131099663;
	}

	public static final class string {


		public final static int	wellebex_app_json_parser		= 2131296421;
		public final static int	wellebex_app_session_manager	= 2131296420;
		/** wellebex_app_login_activity_action */
		public final static int	wellebex_app_login_activity_action	= 2131296401;
		/** wellebex_app_net_dns_server */
		public final static int	wellebex_app_net_dns_server	= 2131296422;
		public final static int	wellebex_app_net_ssl_mutual_psw	= 2131296423;
		public final static int	wellebex_app_net_des_iv		= 2131296424;
		/** wellebex_app_net_des_key */
		public static final int	wellebex_app_net_des_key		= 2131296425;
		/** wellebex_app_verify_activity_action */
		public static final int	wellebex_app_verify_activity_action	= 2131296426;
		/** 医院ID */
		public static final int	wellebex_app_hosid			= 2131296427;
		/** UDB认证URL */
		public static final int	wellebex_app_udb_auth_url	= 2131296428;
		/** UDB业务中心URL */
		public static final int	wellebex_app_udb_url			= 2131296429;
		/** HAL业务中心URL */
		public static final int	wellebex_app_rest_url		= 2131296430;
	}
	
	public static final class xml {
		/** wellebex_hos_servers */
		public final static int	wellebex_hos_servers			= 2131034112;
	}
}
