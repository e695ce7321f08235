/*
 * Edits the signed-in driver's profile: name, ID card, plate, vehicle type, load, bank account and
 * a list of frequent routes. bindViews fills the fields from PrefsStore and keeps each loaded
 * value in a saved* field, so hasChanges can compare against them when the user leaves. Routes
 * live in the routes list and are mirrored as inflated rows in oftenContainer; addRoute, the
 * picker result and RemoveRouteListener keep both in step. Saving runs validateInput, then
 * submitInfo sends every field, with routes joined by routesText, to UserApi.modifyBankInfoDetail.
 */
package com.zalmerix.wuliu.ui.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.config.AppConstants;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.LoginCardDefaultLine;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.ui.BaseHeadActivity;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;

public class MineInfoAllActivity extends BaseHeadActivity {

	TextView accountView;
	EditText nameEdit;
	EditText idCardEdit;
	TextView carTypeView;
	EditText carNumEdit;
	EditText weightEdit;
	private TextView addOftenView;
	private LinearLayout oftenContainer;
	EditText bankNameEdit;
	EditText bankNumEdit;
	EditText bankPersonEdit;
	EditText bankAddEdit;

	/**
	 * Values loaded from PrefsStore in bindViews; hasChanges compares the current field text
	 * against them to decide whether leaving needs a confirmation.
	 */
	private String savedName;
	private String savedIdCard;
	private String savedCarType;// 车辆类型
	private String savedCarNum;
	private String savedWeight;
	private String savedBankName;
	private String savedBankNum;
	private String savedBankPerson;
	private String savedBankAddr;

	/**
	 * Set when the route picker is opened or a route is removed, so opening the picker alone
	 * counts as a change.
	 */
	boolean routesEdited = false;
	/**
	 * Each entry has one row in oftenContainer; addRoute rejects an entry whose "start-end" text
	 * is already present.
	 */
	ArrayList<RouteItem> routes = new ArrayList<RouteItem>();

	/**
	 * Plain start/end pair with no equals override, so RemoveRouteListener's routes.remove finds
	 * only the exact instance its row was built with.
	 */
	public class RouteItem {
		public String startAddr;
		public String endAddr;

		public RouteItem() {
		}

		public RouteItem(String startAddr, String endAddr) {
			this.startAddr = startAddr;
			this.endAddr = endAddr;
		}
	}

	/**
	 * Position of the chosen type in AppConstants.TRUCK_SPECS, -1 while nothing matches;
	 * validateInput rejects -1 and submitInfo sends the index as the type code.
	 */
	int carTypeIndex = -1;

	@Override
	protected void bindLayout() {
		layoutId = R.layout.activity_mine_info_all;
	}

	@Override
	protected void configure() {

	}

	@Override
	protected void initViews() {
		// The head title is account element 2, the same stored name that fills savedName.
		super.setHeadTitleAndAction(PrefsStore.getAccount()[2], "保存");

		bindViews();
	}

	private void bindViews() {
		accountView = (TextView) this.findViewById(R.id.mine_info_acc);
		nameEdit = (EditText) this.findViewById(R.id.mine_info_name);
		idCardEdit = (EditText) this.findViewById(R.id.mine_info_cardid);
		carNumEdit = (EditText) this.findViewById(R.id.mine_info_car_num);
		carTypeView = (TextView) this.findViewById(R.id.mine_info_car_type);
		weightEdit = (EditText) this.findViewById(R.id.mine_info_weight);
		addOftenView = (TextView) this.findViewById(R.id.mine_info_add_often);
		accountView.setTextColor(getResources().getColor(R.color.black));
		bankNameEdit = (EditText) this.findViewById(R.id.mine_info_bank_name);
		bankNumEdit = (EditText) this.findViewById(R.id.mine_info_bank_num);
		bankPersonEdit = (EditText) this
				.findViewById(R.id.mine_info_bank_person);
		bankAddEdit = (EditText) this.findViewById(R.id.mine_info_bank_add);
		oftenContainer = (LinearLayout) this
				.findViewById(R.id.mine_info_add_often_content);

		// Account array: element 0 is shown as the account, 2 as name, 3 as ID card; car array: 0
		// plate, 1 type, 2 load; bank array: 0 bank name, 1 card number, 2 branch, 3 holder.
		savedName = PrefsStore.getAccount()[2];
		savedIdCard = PrefsStore.getAccount()[3];
		accountView.setText(PrefsStore.getAccount()[0]);
		nameEdit.setText(savedName);
		idCardEdit.setText(savedIdCard);
		savedCarType = PrefsStore.getCar()[1];
		savedCarNum = PrefsStore.getCar()[0];
		savedWeight = PrefsStore.getCar()[2];
		carNumEdit.setText(savedCarNum);
		carTypeView.setText(savedCarType);
		weightEdit.setText(savedWeight);

		// find the index of the saved car type
		for (int i = 0; i < AppConstants.TRUCK_SPECS.length; i++) {
			if (AppConstants.TRUCK_SPECS[i].equals(carTypeView.getText()
					.toString())) {
				carTypeIndex = i;
				break;
			}
		}

		savedBankName = PrefsStore.getBank()[0];
		savedBankNum = PrefsStore.getBank()[1];
		savedBankPerson = PrefsStore.getBank()[3];
		savedBankAddr = PrefsStore.getBank()[2];
		bankNameEdit.setText(savedBankName);
		bankNumEdit.setText(savedBankNum);
		bankAddEdit.setText(savedBankAddr);
		bankPersonEdit.setText(savedBankPerson);

		// Puts the cursor after the prefilled name rather than at its start.
		nameEdit.setSelection(nameEdit.getText().toString().length());
		
		carTypeView.setOnClickListener(new CarTypeClickListener(this));
		addOftenView.setOnClickListener(new OpenRoutePickerListener(this));
		// Stored routes go through addRoute, so duplicates show a toast and are dropped; an
		// exception is only printed, keeping any routes added before it.
		try {
			for (LoginCardDefaultLine line : PrefsStore.getDefaultLines()) {
				addRoute(line.getStartAddr(), line.getEndAddr());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request code 2 is the one OpenRoutePickerListener uses to start ChooseOftenActivity.
			if (requestCode == 2) {
				if (data != null && data.hasExtra("start")
						&& data.hasExtra("end")) {
					String start = data.getStringExtra("start");
					String end = data.getStringExtra("end");
					// keep only the part before the first "-"
					start = start.split("-")[0];
					end = end.split("-")[0];
					addRoute(start, end);
					
				}
			}
		}
	}

	/**
	 * Rebuilds every row from routes; needed after a removal because individual rows are not kept
	 * in a field.
	 */
	final void refreshRouteViews() {
		oftenContainer.removeAllViews();
		for (RouteItem item : routes) {
			addRouteView(item);
		}
	}

	/**
	 * The row's delete button gets a listener bound to this exact RouteItem instance.
	 */
	private void addRouteView(final RouteItem route) {
		View v = View.inflate(context, R.layout.register_person_often_item, null);
		TextView from = (TextView) v
				.findViewById(R.id.register_person_often_from);
		TextView to = (TextView) v.findViewById(R.id.register_person_often_to);
		ImageView delete = (ImageView) v
				.findViewById(R.id.register_person_often_delete);
		from.setText(route.startAddr);
		to.setText(route.endAddr);
		delete.setOnClickListener(new RemoveRouteListener(this, route));
		oftenContainer.addView(v);
	}

	public void addRoute(String start, String end) {
		RouteItem item = new RouteItem(start, end);
		if (containsRoute(item)) {
			CommonUtils.showToast(context, "此常运路线已添加");
		} else {
			routes.add(item);
			addRouteView(item);
		}
	}

	/**
	 * Compares on the joined "start-end" text rather than on RouteItem objects.
	 */
	private boolean containsRoute(RouteItem item) {
		return routesText().contains(
				String.format("%s-%s", item.startAddr, item.endAddr));
	}
	
	/**
	 * Joins routes as "start-end" pairs separated by commas, e.g. (A,B) and (C,D) give "A-B,C-D";
	 * an empty list gives "", which validateInput treats as no route chosen, and the same string
	 * is sent by submitInfo.
	 */
	public String routesText() {
		String text = "";
		if (routes != null && routes.size() > 0) {
			for (RouteItem item : routes) {
				String route = String.format("%s-%s", item.startAddr,
						item.endAddr);
				text = "".equals(text) ? route : text + ',' + route;
			}
		}
		return text;
	}

	/**
	 * Checks fields in order, shows one toast for the first failure and returns true only when all
	 * pass: ID card 15 or 18 chars, plate 7 chars after removing spaces, load non-empty, at least
	 * one route; bank fields are optional, the card number being empty or 15, 16, 18 or 19 chars
	 * and name, holder and branch each empty or at least 2 chars.
	 */
	private boolean validateInput() {
		if (CommonUtils.isEmpty(nameEdit.getText().toString())) {
			CommonUtils.showToast(context, "请输入姓名");
		} else if (CommonUtils.isEmpty(idCardEdit.getText().toString())
				|| (idCardEdit.getText().toString().length() != 15 && idCardEdit
						.getText().toString().length() != 18)) {
			CommonUtils.showToast(context, "请填写正确的身份证号");
		} else if (CommonUtils.isEmpty(carNumEdit.getText().toString())
				|| carNumEdit.getText().toString().replace(" ", "").length() != 7) {
			CommonUtils.showToast(context, "请填写正确的车牌号");
		} else if (carTypeIndex < 0) {
			CommonUtils.showToast(context, "请选择车辆类型");
		} else if (CommonUtils.isEmpty(weightEdit.getText().toString())) {
			CommonUtils.showToast(context, "请填写载重");
		} else if (CommonUtils.isEmpty(routesText())) {
			CommonUtils.showToast(context, "请选择常运路线");
		} else if (bankNumEdit.getText().toString().equals("")
				|| bankNumEdit.getText().length() == 15
				|| bankNumEdit.getText().length() == 16
				|| bankNumEdit.getText().length() == 18
				|| bankNumEdit.getText().length() == 19) {
			if ("".equals(bankNameEdit.getText().toString())
					|| bankNameEdit.getText().toString().length() >= 2) {
				if ("".equals(bankPersonEdit.getText().toString())
						|| bankPersonEdit.getText().length() >= 2) {
					if ("".equals(bankAddEdit.getText().toString())
							|| bankAddEdit.getText().length() >= 2) {
						return true;
					} else {
						CommonUtils.showToast(context, "请输入正确开户行");
					}
				} else {
					CommonUtils.showToast(context, "请输正确户名");
				}
			} else {
				CommonUtils.showToast(context, "请输入正确银行名称");
			}
		} else {
			CommonUtils.showToast(context, "请输入正确的银行卡号");
		}
		return false;
	}

	@Override
	protected void onSave() {
		if (validateInput()) {
			submitInfo();
		}
	}

	@Override
	protected void onBack() {
		confirmExit();
	}

	/**
	 * The back key is consumed and routed through confirmExit, the same path as the head back
	 * action.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opening the picker or deleting a route counts as a change even when the routes end up as
	 * they were.
	 */
	private boolean hasChanges() {
		return (routesEdited
				|| !bankNameEdit.getText().toString().equals(savedBankName)
				|| !bankNumEdit.getText().toString().equals(savedBankNum)
				|| !bankPersonEdit.getText().toString()
						.equals(savedBankPerson)
				|| !bankAddEdit.getText().toString().equals(savedBankAddr)
				|| !nameEdit.getText().toString().equals(savedName)
				|| !idCardEdit.getText().toString().equals(savedIdCard)
				|| !carTypeView.getText().toString().equals(savedCarType)
				|| !carNumEdit.getText().toString().equals(savedCarNum) || !weightEdit
				.getText().toString().equals(savedWeight));
	}

	/**
	 * Finishes at once when nothing changed; otherwise the positive button hands off to
	 * MineInfoFinishListener and the negative one keeps editing.
	 */
	private void confirmExit() {
		if (!hasChanges()) {
			this.finish();
		} else {
			new AlertDialog.Builder(context)
					.setTitle("提示")
					.setMessage("确定要退出编辑吗，退出后编辑内容将不被保存？")
					.setPositiveButton("退出", new MineInfoFinishListener(this))
					.setNegativeButton("取消", new CancelExitListener(this)).show();
		}
	}

	/**
	 * Shows loading before the request; a trailing "T" is stripped from the load, e.g. "10T" sends
	 * "10", and the type is sent as carTypeIndex text.
	 */
	private void submitInfo() {
		showLoading();
		UserApi.modifyBankInfoDetail(context, bankNumEdit.getText().toString(),
				bankAddEdit.getText().toString(), bankNameEdit.getText()
						.toString(), bankPersonEdit.getText().toString(), routesText(),
				idCardEdit.getText().toString(), carNumEdit.getText()
						.toString(), nameEdit.getText().toString(),
				carTypeIndex + "",
				weightEdit.getText().toString().replace("T", ""),
				new MineInfoSaveCallback(this));
	}
}
