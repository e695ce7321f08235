/*
 * Shows the account screen: stored profile stats, name and avatar, rows that open other screens,
 * and an avatar change flow. onResume redraws from stored values and, when logged in, requests
 * wallet data that WalletInfoCallback writes into the same text fields. Choosing an avatar goes
 * through AvatarPickerCallback and AvatarSourceClickListener. The result comes back in
 * onActivityResult with code 11 or 12 and ends in uploadAvatar, whose reply AvatarUploadCallback
 * handles.
 */
package com.zalmerix.wuliu.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.componets.CircleImage;
import com.zalmerix.wuliu.componets.LoadingDialog;
import com.zalmerix.wuliu.config.AppConstants;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.ui.mine.AboutActivity;
import com.zalmerix.wuliu.ui.mine.CollectActivity;
import com.zalmerix.wuliu.ui.mine.FeedBackActivity;
import com.zalmerix.wuliu.ui.mine.LoginActivity;
import com.zalmerix.wuliu.ui.mine.MineInfoActivity;
import com.zalmerix.wuliu.ui.mine.MineInfoAllActivity;
import com.zalmerix.wuliu.ui.mine.MinePointActivity;
import com.zalmerix.wuliu.ui.mine.OrderActivity;
import com.zalmerix.wuliu.ui.mine.SettingActivity;
import com.zalmerix.wuliu.ui.mine.VasActivity;
import com.zalmerix.wuliu.ui.mine.WalletActivity;
import com.zalmerix.wuliu.util.CommonUtils;
import com.zalmerix.wuliu.util.ImageLoaderHelper;
import com.zalmerix.wuliu.util.LogUtil;
import com.zalmerix.wuliu.util.PopupHelper;
import com.zalmerix.wuliu.util.UriUtils;

import java.io.File;

public class MineFragment extends Fragment implements View.OnClickListener {
    private View rootView = null; // 缓存fragment view
    private TextView nameText;
    /**
     * Package-private so WalletInfoCallback can redraw these stats after a wallet query.
     */
    TextView pointText;
    TextView balanceText;
    TextView incomeText;
    TextView orderCountText;
    /**
     * Read by AvatarUploadCallback to show the newly uploaded head image.
     */
    CircleImage avatarView;
    /**
     * Created by the first showLoadingDialog call and reused after that, so one dialog instance
     * serves every upload.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {

        // The host activity is asked whether it needs a refresh before any view work; the cast
        // requires the host to be a BaseActivity.
        if (((BaseActivity) getActivity()).needsRefresh())
            ((BaseActivity) getActivity()).refresh();

        // The view is inflated only the first time; later calls reuse it with its listeners
        // already bound.
        if (null == rootView) {

            rootView = inflater.inflate(R.layout.fragment_mine, null, false);
            initViews(rootView);

        }
        // A reused view may still be attached to its previous container. Adding a view that
        // already has a parent makes the framework throw, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();

        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;

    }

    /**
     * Runs on every show, also back from another screen, so a log in or log out there shows here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The stats array indexes used here are 0 points, 1 balance, 2 order count and 3 income;
        // WalletInfoCallback uses the same indexes.
        pointText.setText(PrefsStore.getStats()[0] + "分");
        balanceText.setText(PrefsStore.getStats()[1] + "元");
        incomeText.setText("总收入：" + PrefsStore.getStats()[3]);
        orderCountText.setText("总单量：" + PrefsStore.getStats()[2]);
        nameText.setText(PrefsStore.getAccount()[2]);
        ImageLoaderHelper.displayImage(PrefsStore.getHead(), avatarView);

        // When logged out, only stored values are shown and no wallet request is made.
        if (CommonUtils.isLoggedIn())
            loadWalletInfo();
    }

    /**
     * The stat fields change only when WalletInfoCallback.onSuccess runs; its onError does
     * nothing.
     */
    private void loadWalletInfo() {
        UserApi.queryWallet(getActivity(), 0, new WalletInfoCallback(this));
    }

    /**
     * Binds fields to layout ids and routes every clickable row to this fragment's onClick, which
     * tells them apart by view id.
     */
    private void initViews(View v) {
        avatarView = (CircleImage) v.findViewById(R.id.mine_head);
        nameText = (TextView) v.findViewById(R.id.mine_name);
        pointText = (TextView) v.findViewById(R.id.mine_point_show);
        balanceText = (TextView) v.findViewById(R.id.mine_money_show);
        incomeText = (TextView) v.findViewById(R.id.mine_shouru_show);
        orderCountText = (TextView) v.findViewById(R.id.mine_zongdan_show);

        avatarView.setOnClickListener(this);
        nameText.setOnClickListener(this);
        v.findViewById(R.id.mine_setting).setOnClickListener(this);
        v.findViewById(R.id.mine_wallet).setOnClickListener(this);
        v.findViewById(R.id.mine_point).setOnClickListener(this);
        v.findViewById(R.id.mine_info).setOnClickListener(this);
        v.findViewById(R.id.mine_order).setOnClickListener(this);
        v.findViewById(R.id.mine_collect).setOnClickListener(this);
        v.findViewById(R.id.mine_about).setOnClickListener(this);
        v.findViewById(R.id.mine_feedback).setOnClickListener(this);
        v.findViewById(R.id.mine_vas).setOnClickListener(this);
        v.findViewById(R.id.mine_version).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored, with no toast and no upload.
        if (resultCode == Activity.RESULT_OK) {
            // Code 11 comes from the camera request; the image is decoded from the fixed temp
            // path, not from the result intent.
            if (requestCode == 11) {
                String path = AppConstants.TEMP_IMAGE_PATH;
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // Only a bitmap that saveIfValid accepts leads to an upload; otherwise a failure
                // toast is shown.
                if (!CommonUtils.saveIfValid(bitmap)) {
                    CommonUtils.showToast(getActivity(), "处理图片失败");
                } else {
                    uploadAvatar(new File(AppConstants.TEMP_IMAGE_PATH));
                }
                LogUtil.warn(path);
            } else if (requestCode == 12) {
                // saveIfValid saves the picked image to the temp path, which is the file uploaded.
                String path = UriUtils.getRealPathFromUri(getActivity(), data.getData());
                // Code 12 comes from the album picker; the content URI was resolved to a file path
                // above so it can be decoded the same way as the camera image.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (!CommonUtils.saveIfValid(bitmap)) {
                    CommonUtils.showToast(getActivity(), "处理图片失败");
                } else {
                    uploadAvatar(new File(AppConstants.TEMP_IMAGE_PATH));
                }
                LogUtil.warn(path);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // When logged out, every view except mine_about, mine_version and mine_vas sends the user
        // to LoginActivity instead of its own action.
        if (!CommonUtils.isLoggedIn() && v.getId() != R.id.mine_about && v.getId() != R.id.mine_version && v.getId() != R.id.mine_vas) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            switch (v.getId()) {

                // The name and the avatar open the same picker popup, anchored on the tapped view.
                case R.id.mine_name:
                case R.id.mine_head:
                    PopupHelper.showPopup(true, getActivity(), v, R.layout.list_layout, new AvatarPickerCallback(this));
                    break;
                case R.id.mine_setting:
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                case R.id.mine_wallet:
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                    break;
                case R.id.mine_point:
                    startActivity(new Intent(getActivity(), MinePointActivity.class));
                    break;
                case R.id.mine_info:
                    // User states 0 and 2 open MineInfoAllActivity; any other state opens
                    // MineInfoActivity.
                    if (PrefsStore.getUserState() == 0 || PrefsStore.getUserState() == 2) {
                        startActivity(new Intent(getActivity(), MineInfoAllActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), MineInfoActivity.class));
                    }
                    break;
                case R.id.mine_order:
                    startActivity(new Intent(getActivity(), OrderActivity.class));
                    break;
                case R.id.mine_collect:
                    startActivity(new Intent(getActivity(), CollectActivity.class));
                    break;
                case R.id.mine_about:
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                    break;
                case R.id.mine_feedback:
                    startActivity(new Intent(getActivity(), FeedBackActivity.class));
                    break;
                case R.id.mine_vas:
                    startActivity(new Intent(getActivity(), VasActivity.class));
                    break;
                case R.id.mine_version:
                    // The reply goes to MineUpdateCheckCallback, which shows either the update
                    // dialog or an up-to-date toast.
                    UserApi.checkVersion(getActivity(), new MineUpdateCheckCallback(this));
                    break;
            }
        }

    }


    /**
     * The first call creates the dialog with the message. Later calls reuse it, show it again if
     * hidden and replace its text, so a second upload updates the existing instance.
     */
    protected void showLoadingDialog(String message) {
        if (this.loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), message);
            if (!loadingDialog.isShowing())
                loadingDialog.show();
        } else {

            if (!loadingDialog.isShowing())
                loadingDialog.show();
            loadingDialog.setMessage(message);
        }
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden.
     */
    protected void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * The loading dialog goes up before the request; AvatarUploadCallback hides it on both success
     * and error.
     */
    private void uploadAvatar(File file) {
        showLoadingDialog("头像上传中...");
        UserApi.uploadImage(getActivity(), 0, "", file, new AvatarUploadCallback(this));
    }

}
