/*
 * Message center screen that lists contacts (message categories) stored in the local database and
 * refreshes them from the server. initLayout wires the list, adapter and click listener, loads the
 * stored contacts, then registers with EventBus. onRefresh sends one offline-broadcast request
 * covering every stored contact; OffLineBroadcastRequestListener saves the answers, reloads the
 * list and stamps lastLoadTime, which onResume checks so automatic refreshes come at most every
 * thirty minutes. Logout and login callbacks swap the parent activity's back-press behaviour.
 */
package com.wellebex.message.v1.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexFragmentActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.listener.WellebexSysCustomExitPressListener;
import com.wellebex.base.view.RefreshListView;
import com.wellebex.bridge.contants.AppContants;
import com.wellebex.bridge.manager.VersionManager;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.core.util.ResourceUtil;
import com.wellebex.message.v1.db.service.INotificationService;
import com.wellebex.message.v1.db.service.impl.NotificationService;
import com.wellebex.message.v1.entity.db.NotificationContactItemDB;
import com.wellebex.message.v1.entity.db.NotificationMessageDB;
import com.wellebex.message.v1.entity.db.NotificationMsgDB;
import com.wellebex.message.v1.entity.event.NotificationEvent;
import com.wellebex.message.v1.parser.BroadcastParser;
import com.wellebex.net.handler.HttpResponseHandlerFactory;
import com.wellebex.net.handler.IHttpResponseHandler;
import com.wellebex.net.http.HttpRequest;
import com.wellebex.net.http.HttpRequestFactory;
import com.wellebex.net.http.HttpRequestProxy;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.UserManager;
import com.wellebex.netbus.v1.request.entity.OffLineBroadcastRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * <pre>
 * 消息推送
 * 
 * 注意普通消息推送在这里不需要进行实现，面的广播消息推送和洞察系统推送
 * </pre>
 */
public class MessageContactFragment extends WellebexBaseFragment implements SwipeRefreshLayout.OnRefreshListener, IUserStatusListener {
	@InjectView
	private LinearLayout messageContainerLv;

	@InjectView
	RefreshListView messagelvList;

	private ListViewDataAdapter<NotificationContactItemDB> notificationContactAdapter;

	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, so thirty minutes between automatic refreshes.
	 */
	private static final long BROADCAST_LOAD_INTERVAL = 30 * 60 * 1000;
	/**
	 * Written only by OffLineBroadcastRequestListener after a successful reply. It starts at 0, so
	 * the first onResume always refreshes; a failed or skipped request leaves it unchanged, so the
	 * next resume tries again.
	 */
	long lastLoadTime;

	/**
	 * 用于关闭其他所有通知信息
	 */
	private NotificationManager notificationManager;

	/*
	 * 获取初始化布局id
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_message_layout_message_contact_fragment;
	}

	@SuppressWarnings("unused")
	@Override
	protected void initLayout() {
		// 用于关闭其他所有通知信息
		notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Hands this fragment, a SwipeRefreshLayout.OnRefreshListener, to the list as its refresh
		// handler.
		messagelvList.setRefreshHander(this);

		// The adapter must exist before loadMsgContactList runs, because that method fills the
		// adapter's data list directly.
		notificationContactAdapter = new ListViewDataAdapter<NotificationContactItemDB>(new ContactViewHolderCreator(this));
		messagelvList.setAdapter(notificationContactAdapter);
		messagelvList.setOnItemClickListener(new ContactItemClickListener(this));
		
		loadMsgContactList();
		// Registration comes after the first load, so events posted before this point do not reach
		// this fragment.
		EventBus.getDefault().register(this);
	}

	/*
	 * 当前fragment销毁
	 */
	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy keeps EventBus from calling a destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 消息中心Event
	 * 
	 * @param event
	 */
	public void onEventMainThread(NotificationEvent event) {
		/**
		 * 通知消息
		 */
		if(event.getType() == NotificationEvent.NOTIFICATION_NOTIFICATION){
			/**
			 * 保存收到的通知消息
			 */
			if(event.getData() != null){
				// Precondition: data of a NOTIFICATION_NOTIFICATION event must be a
				// NotificationMsgDB, or this cast throws.
				NotificationMsgDB notificationMsg = (NotificationMsgDB) event.getData();
				INotificationService notificationService = new NotificationService();
				// Stores the pushed text under the current user name with its date; the visible
				// contact list is not reloaded here.
				notificationService.saveNotificationMsgInfo(notificationMsg.getMsg(), UserManager.getInstance().getUserName(), notificationMsg.getDate());
			}
		}else if(event.getType() == NotificationEvent.REFRESH_NOTIFICATION){
			/**
			 * 清空消息列表，重新拉接口
			 */
			loadMsgContactList();
		}
	}

	@Override
	public void onRefresh() {
		
		// With no logged-in user the spinner is stopped at once and no request goes out.
		if (UserManager.getInstance().isLogined() == false) {
			messagelvList.stopRefreshing();
			return;
		}
		BroadcastParser broadcastParser = new BroadcastParser();

		HttpRequest request = HttpRequestFactory.createScrollHttpRequest(getActivity());
		HttpRequestProxy proxy = new HttpRequestProxy(request);
		/**
		 * 设置url
		 */
		proxy.setUrlId("loadNotificationList");
		/**
		 * 设置参数
		 */
		proxy.addNecessaryParam("broadCast",VersionManager.isBroadcast());
		List<Map<String,Object>> requestData = new ArrayList<Map<String,Object>>();
		// Built by BroadcastParser from one OffLineBroadcastRequest per stored contact.
		requestData.addAll(broadcastParser.getRequestData(getOffLineBroadcastRequestEntity()));
		proxy.setHttpData(requestData);
		/**
		 * 请求的参数list
		 * 
		 */
		List<String> paramList = new ArrayList<String>();
		paramList.add("notificationId");// 描述消息的编号
		paramList.add("notificationMessage");// 消息内容
		paramList.add("notificationTitle");// 通知消息
		paramList.add("publishId");// 分组ID
		paramList.add("userId");// 发送用户Id
		paramList.add("notificationTime");// 时间
		paramList.add("os");// 操作系统
		paramList.add("version");// 版本
		paramList.add("uuid");// uuid

		// GINGERBREAD is API level 9: from there up the field name "proto" is listed, below it
		// "ssl".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			paramList.add("proto");// 协议安全
		} else {
			paramList.add("ssl");// 协议安全
		}

		paramList.add("ext");
		paramList.add("hosId");
		paramList.add("role");

		paramList.add("summary");
		paramList.add("terseInfo");
		paramList.add("characterInfo");
		paramList.add("keepCharacter");
		paramList.add("validTime");
		paramList.add("funcNo");
		proxy.setSecurityParam(paramList);

		IHttpRequestListener<Map<String, Object>> rListen = new OffLineBroadcastRequestListener(this);
		// The list handler passes the reply to OffLineBroadcastRequestListener, which ends the
		// refresh spinner on both success and failure.
		IHttpResponseHandler handler = HttpResponseHandlerFactory.createListResponseHandler(getActivity(), rListen);
		proxy.request(handler);

	}

	/**
	 * 通过接口获取分组标题时，传递的json对象
	 * 
	 * @return
	 */
	private List<OffLineBroadcastRequest> getOffLineBroadcastRequestEntity() {
		List<OffLineBroadcastRequest> offLineBroadcastRequestList = new ArrayList<OffLineBroadcastRequest>();

		INotificationService notificationService = new NotificationService();
		// Contacts are looked up by the current user info serialized to JSON.
		List<NotificationContactItemDB> data = notificationService.getNotificationContactList(BaseJSONObject.toJson(UserManager.getInstance().getUserInfo()));
		if(data!= null && data.size() != 0){
			for(int i = 0; i < data.size(); i++){
				NotificationContactItemDB notificationContactItem = data.get(i);
				if(notificationContactItem != null){
					OffLineBroadcastRequest offLineBroadcastRequest = new OffLineBroadcastRequest();
					offLineBroadcastRequest.setPublishId(notificationContactItem.getId());
					/**
					 * 获取数据库中最后的广播通知消息的编号
					 */
					List<NotificationMessageDB> msgData = notificationService.getNotificationMsgList(notificationContactItem.getLocalId());
					// A contact with no stored messages is still sent, only without a uuid.
					if(msgData != null && msgData.size() != 0){
						offLineBroadcastRequest.setUuid(msgData.get(0).getUuid());
					}
					offLineBroadcastRequestList.add(offLineBroadcastRequest);
				}
			}
		}
		
		return offLineBroadcastRequestList;
	}
	  /**
     * 加载消息中心已经接收的消息列表
     */
	final void loadMsgContactList() {
		INotificationService dataCacheService = new NotificationService();
		List<NotificationContactItemDB> dataDB = dataCacheService.getNotificationContactList(BaseJSONObject.toJson(UserManager.getInstance().getUserInfo()));
		/**展现数据不为空时刷新列表*/
		if(Handler_Verify.isListTNull(dataDB) == false){
			// When isListTNull reports the result as empty, the rows already shown stay in place
			// instead of being cleared.
			notificationContactAdapter.getData().clear();
			notificationContactAdapter.getData().addAll(dataDB);
			notificationContactAdapter.notifyDataSetChanged();
		}		
		
	}


	/**
	 * Logging in removes the custom back-press listener that onUserLogout installed.
	 */
	@Override
	public void onUserLogin() {
		((WellebexFragmentActivity)this.mParent).setWellebexSysCustomExitPressListener(null);
	}

	@Override
	public void onUserLogout() {
		// A detached or hidden fragment ignores logout, leaving the parent's back-press behaviour
		// as it was.
		if(this.isDetached() || this.isHidden())
			return;
		
		((WellebexFragmentActivity)this.mParent).pressBackFinish();

		// Installed on the parent so that a back press opens the login screen; getTipText supplies
		// the Trade_user_logout text.
		class LogoutExitPressListener implements WellebexSysCustomExitPressListener {

			@Override
			public void onPress() {
				((WellebexFragmentActivity)mParent)
					.openNewActivity(
						AppContants.ACTION_LOGIN, new BaseJSONObject());
			}

			@Override
			public String getTipText() {
				return ResourceUtil.getString(R.string.Trade_user_logout);
			}
		}
		((WellebexFragmentActivity)this.mParent).setWellebexSysCustomExitPressListener(new LogoutExitPressListener());
	}

	@Override
	public void onResume() {
		// With lastLoadTime at 0 the difference is the whole clock value, far above 1,800,000, so
		// a refresh starts; five minutes after a successful load it does not.
		if((System.currentTimeMillis() - lastLoadTime) > BROADCAST_LOAD_INTERVAL)
			onRefresh();
		super.onResume();
	}
}
