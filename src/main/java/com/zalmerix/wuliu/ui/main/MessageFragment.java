/*
 * Shows the user's own messages and system messages in one pull-to-refresh list, swapping the
 * adapter between two in-memory lists as the tabs change. The own tab is gated on login and shows
 * a login prompt instead of the list. Each type has its own page counter and loads from UserApi
 * when its list is empty on show. Server lists are written to MessageDao on worker threads, after
 * which refreshUi posts a reload to the UI thread. Reads and deletions go through
 * UserApi.postUmengMessage, and a MessageWrapper event marks the matching shown items read.
 */
package com.zalmerix.wuliu.ui.main;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.bus.EventBusHelper;
import com.zalmerix.wuliu.cache.MessageDao;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.event.MessageWrapper;
import com.zalmerix.wuliu.model.MessageModel;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.ui.message.MessageAdapter;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面
 */
public class MessageFragment extends Fragment implements
		AdapterView.OnItemLongClickListener {

	private View rootView = null;

	/** 当前是否显示系统消息 */
	boolean showingSystem = false;

	/**
	 * Page numbers sent for each type; loadMessages reads them, and both start at 1.
	 */
	int mePage = 1;

	PullToRefreshListView listView;

	MessageAdapter adapter;

	private TextView systemTipView;

	private TextView loginButton;
	private LinearLayout loginLayout;
	Handler handler = new MessageHandler(this);

	/** 个人消息数据 */
	ArrayList<MessageModel> meMessages = new ArrayList<MessageModel>();
	/** 系统消息数据 */
	ArrayList<MessageModel> systemMessages = new ArrayList<MessageModel>();

	public static final String SYSTEM_TYPE = "system";
	public static final String ME_TYPE = "me";

	private boolean isLoaded;

	/**
	 * Count behind the system badge; onEvent lowers it once per matching item while the system tab
	 * is shown.
	 */
	int unreadCount;

	int systemPage = 1; // 系统消息的页码

	int clickedIndex;

	private TextView myTab;

	private TextView systemTab;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Hides the host's title bar while this screen is shown; the cast requires a BaseActivity
		// host.
		if (((BaseActivity) getActivity()).isTitleBarVisible()) {
			((BaseActivity) getActivity()).hideTitleBar();
		}
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_message, null, false);
			initViews(rootView);
			// Message 4 goes to MessageHandler once, 300 ms after first creation.
			handler.sendEmptyMessageDelayed(4, 300);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Subscribes this fragment to MessageWrapper events handled in onEvent; the matching
		// unregister is in onDestroy.
		EventBusHelper.register(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// After a log in or log out on another screen the "my" tab shows the new state.
		if (!showingSystem && (loginLayout.getVisibility() == View.VISIBLE) == CommonUtils.isLoggedIn()) {
			showMeTab();
		}
	}

	private void initViews(View view) {
		myTab = (TextView) view.findViewById(R.id.message_my);
		systemTab = (TextView) view.findViewById(R.id.message_system);

		systemTipView = (TextView) view.findViewById(R.id.message_system_tip);

		listView = (PullToRefreshListView) view
				.findViewById(R.id.message_list);

		loginLayout = (LinearLayout) view.findViewById(R.id.message_login);
		loginButton = (TextView) view.findViewById(R.id.message_login_button);
		loginButton.setOnClickListener(new OpenLoginClickListener(this));
		// Before login the list is replaced by the login prompt from the start.
		if (!CommonUtils.isLoggedIn()) {
			listView.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
		}

		myTab.setOnClickListener(new MeTabClickListener(this));
		systemTab.setOnClickListener(new SystemTabClickListener(this));
		adapter = new MessageAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(this);

		listView.setOnItemClickListener(new MessageItemClickListener(this));

		listView.setOnRefreshListener(new MessageRefreshListener(this));
	}

	/**
	 * Reports one message as read, with the type taken from isMe and the value 1; deleteMessage
	 * sends -1 through the same call, and MarkReadCallback gets the model.
	 */
	private void markMessageRead(final boolean isMe, MessageModel model) {
		String messageType = "";
		if (isMe) {
			messageType = ME_TYPE;
		} else {
			messageType = SYSTEM_TYPE;
		}
		UserApi.postUmengMessage(getActivity(), messageType, 1,
				model.getMsgId(), new MarkReadCallback(this, model));
	}

	/**
	 * Switches to the system list and loads page systemPage from the server only when that list is
	 * still empty, so returning to the tab reuses what was loaded.
	 */
	final void showSystemTab() {
		listView.setVisibility(View.VISIBLE);
		loginLayout.setVisibility(View.GONE);
		myTab.setBackgroundResource(R.drawable.register_2a);
		systemTab.setBackgroundResource(R.drawable.register_2b);
		myTab.setTextColor(getResources().getColor(R.color.white));
		systemTab.setTextColor(getResources().getColor(R.color.title_bg));
		adapter.setItems(systemMessages);
		showingSystem = true;
		if (systemMessages.size() > 0) {
			return;
		}
		loadMessages(SYSTEM_TYPE, false);
	}

	/**
	 * Switches to own messages. When logged out it shows the prompt and loads nothing; when logged
	 * in it shows the list and loads only if the list is empty.
	 */
	final void showMeTab() {
		myTab.setBackgroundResource(R.drawable.register_1a);
		systemTab.setBackgroundResource(R.drawable.register_1b);
		myTab.setTextColor(getResources().getColor(R.color.title_bg));
		systemTab.setTextColor(getResources().getColor(R.color.white));
		adapter.setItems(meMessages);
		showingSystem = false;
		if (!CommonUtils.isLoggedIn()) {
			listView.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			if (meMessages.size() <= 0) {
				loadMessages(ME_TYPE, false);
			}
		}
	}

	/**
	 * Requests 20 messages of the given type at that type's current page, and own messages are not
	 * requested while logged out. isRefresh is passed on to MessageListCallback.
	 */
	void loadMessages(final String messageType, boolean isRefresh) {
		int pageNo = 1;
		if (ME_TYPE.equals(messageType)) {
			pageNo = mePage;
			if (!CommonUtils.isLoggedIn()) {
				return;
			}
		} else {
			pageNo = systemPage;
		}
		UserApi.postUmengDevice(getActivity(), messageType, pageNo, 20,
				new MessageListCallback(this, messageType, isRefresh));
	}

	/**
	 * 更新系统消息未读数的小红点
	 * 
	 * @param unread 未读消息数
	 */
	public void setUnreadCount(int unread) {
		// Skipped until initViews has set the badge view.
		if (systemTipView != null) {
			if (unread > 0) {
				systemTipView.setText("" + unread);
				systemTipView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the badge's space in the layout, and the text is reset to 0 as
				// well.
				systemTipView.setVisibility(View.INVISIBLE);
				systemTipView.setText("0");
			}
		}
	}

	/**
	 * Reading from the database runs on a new thread, and LoadMessagesRunnable gets the refresh
	 * flag.
	 */
	void loadLocalMessages(final boolean refresh) {
		new Thread(new LoadMessagesRunnable(this, refresh)).start();
	}

	/**
	 * Keeps the local copy in step with the server. An unknown message is stored. A stored one
	 * takes the new state only if it belongs to the current user or its login id equals the
	 * logged-in account's first entry; otherwise it is left alone. The database work runs on the
	 * calling thread, and the UI is refreshed in every case.
	 */
	void saveMessageLocally(MessageModel model) {
		MessageModel storedMessage = MessageDao.getInstance().findByMsgId(
				model.getMsgId());
		if (storedMessage == null) {
			MessageDao.getInstance().saveIfAbsent(model);
		} else if (CommonUtils.isCurrentUser(storedMessage.getLoginId())) {
			storedMessage.setState(model.getState());
			MessageDao.getInstance().updateMessage(storedMessage);
		} else if (CommonUtils.isLoggedIn()
				&& PrefsStore.getAccount()[0].equals(storedMessage.getLoginId())) {
			storedMessage.setState(model.getState());
			MessageDao.getInstance().updateMessage(storedMessage);
		}
		refreshUi();
	}

	public void saveMessages(ArrayList<MessageModel> messages) {
		new Thread(new SaveMessagesTask(this, messages)).start();
	}

	/**
	 * A long press asks to delete the message. List positions run one ahead of adapter indexes, so
	 * row 3 confirms item 2. Returning true consumes the press, so no normal click follows.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		/*
		 * 长按删除消息
		 */
		confirmDelete(position - 1);
		return true;
	}

	/**
	 * 确认删除消息
	 * 
	 * @param position 消息在列表中的位置
	 */
	private void confirmDelete(final int position) {
		// Confirm runs ConfirmDeleteClickListener with the adapter index, and cancel only
		// dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("确认要删除此条消息吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new ConfirmDeleteClickListener(this, position));
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		builder.create().show();
	}

	/**
	 * Asks the server to delete the message by sending -1; DeleteMessageCallback receives the
	 * model to remove.
	 */
	final void deleteMessage(final boolean ofMe, MessageModel model) {
		String messageType = ofMe ? ME_TYPE : SYSTEM_TYPE;
		UserApi.postUmengMessage(getActivity(), messageType, -1, model
				.getMsgId(), new DeleteMessageCallback(this, model));
	}

	/**
	 * Database work runs on worker threads, so the reload is posted to the UI thread; the host
	 * must be a MainActivity.
	 */
	final void refreshUi() {
		((MainActivity) getActivity()).runOnUiThread(new ReloadMessagesRunnable(
				this));
	}

	/**
	 * Marks every shown item whose id matches the event's message as read and redraws. On the
	 * system tab each match also lowers the badge by one, e.g. from 3 to 2.
	 */
	public void onEvent(MessageWrapper wrapper) {
		List<MessageModel> currMessages = adapter.getItems();
		for (MessageModel model : currMessages) {
			if (model.getMsgId() == wrapper.message.getMsgId()) {
				model.setState(MessageModel.STATE_READ);
				adapter.notifyDataSetChanged();
				if (showingSystem) {
					unreadCount--;
					setUnreadCount(unreadCount);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusHelper.unregister(this);
	}
}
