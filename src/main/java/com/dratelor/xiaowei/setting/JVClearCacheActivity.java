/*
 * Shows how many files and bytes three cache directories (scene, cloud video, cloud image) hold,
 * and lets the user delete the contents of the ticked ones. The work runs off the UI thread:
 * ScanThread measures each directory and posts one message per directory, and ClearCacheThread
 * empties the chosen directories and posts a completion message that starts a new scan. onHandler
 * stores the counts and sizes in fields, and onCheckedChanged and the delete guards read them. The
 * progress dialog opened before a scan or a clear is closed only when the cloud image result
 * arrives, which is the last message a scan posts.
 */
package com.dratelor.xiaowei.setting;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.AppConsts;
import com.dratelor.common.utils.FileUtil;
import com.dratelor.common.utils.ToastUtil;
import com.dratelor.view.CustomDialog;
import com.dratelor.view.TopBarLayout;
import com.dratelor.xiaowei.BaseActivity;
import com.dratelor.xiaowei.R;

import java.io.File;
import java.util.Locale;

public class JVClearCacheActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private TextView mSizeScene, mSizeCloudVideo, mSizeCloudPic, mSizeInfo, mDeleteSure, mDeleteCancel, mDelete, mOutside;
	private CheckBox mCheckScene, mCheckCloudPic, mCheckCloudVideo;
	private RelativeLayout mBottom1;
	private LinearLayout mBottom2;
	/**
	 * Per-directory file counts and byte sizes from the latest scan, written by onHandler. The
	 * counts decide whether a clear may start, and the sizes feed sizeTotal, the bytes the ticked
	 * directories would free.
	 */
	private long countScene, countVideo, countImg, sizeScene, sizeVideo, sizeImg, sizeTotal;
	/**
	 * Tracks whether the top bar's right button currently reads deselect-all; only setAllChecked
	 * sets it to true.
	 */
	private boolean isSelectAll = false;
	private CustomDialog deleteDialog;
	private TopBarLayout topBarLayout;
	
	@Override
	protected void doWhenHome() {

	}

	@Override
	protected void initUi() {
		
		topBarLayout = getTopBarView();
		
		topBarLayout.setTopBar(R.drawable.icon_back, -1, R.string.tips_clear_cache, this);
		topBarLayout.setRightTextRes(R.string.check_all);
		setContentView(R.layout.activity_clear_cache);

		mSizeScene = findViewById(R.id.cache_size_scene);
		mSizeCloudVideo = findViewById(R.id.cache_size_cloudvideo);
		mSizeCloudPic = findViewById(R.id.cache_size_cloudpic);
		mSizeInfo = findViewById(R.id.cache_size_info);
		mDeleteSure = findViewById(R.id.cache_delete_clear);
		mDeleteCancel = findViewById(R.id.cache_delete_cancel);
		mCheckScene = findViewById(R.id.cache_select_scene);
		mCheckCloudPic = findViewById(R.id.cache_select_cloudpic);
		mCheckCloudVideo = findViewById(R.id.cache_select_cloudvideo);
		mOutside = findViewById(R.id.cache_delete_outside);
		
		mBottom1 = findViewById(R.id.cache_delete);
		mBottom2 = findViewById(R.id.cache_delete_sure);
		mDelete = findViewById(R.id.cache_btn_delete);
		
		this.addListeners();
		
		// The loading dialog opened here stays up until the scan's cloud image message reaches
		// onHandler.
		this.createDialog("", false);
		new Thread(new ScanThread()).start();
	}
	
	private void addListeners() {
		mCheckScene.setOnCheckedChangeListener(this);
		mCheckCloudPic.setOnCheckedChangeListener(this);
		mCheckCloudVideo.setOnCheckedChangeListener(this);
		
		mDelete.setOnClickListener(this);
		mDeleteCancel.setOnClickListener(this);
		mDeleteSure.setOnClickListener(this);
		mOutside.setOnClickListener(this);
	}
	
	@Override
	protected void saveSettings() {

	}

	@Override
	protected void initSettings() {

	}

	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.cache_delete_clear:
				// Refuses to start a clear when the ticked directories held no files in the last
				// scan. For example, with only scene ticked and countScene 0, the sum is 0 and a
				// toast is shown instead.
				if((mCheckScene.isChecked() ? countScene : 0) 
						+ (mCheckCloudVideo.isChecked() ? countVideo : 0) 
						+ (mCheckCloudPic.isChecked() ? countImg : 0) <= 0){
					ToastUtil.show(this, getString(R.string.tips_cache_isclear));
					return;
				}
				this.createDialog("", false);
				// Unticked directories are passed as null, so ClearCacheThread always receives
				// three slots in scene, video, image order.
				new Thread(new ClearCacheThread(mCheckScene.isChecked() ? 
						new File(AppConsts.SCENE_PATH) : null, mCheckCloudVideo.isChecked() ? 
						new File(AppConsts.CLOUD_VIDEO_PATH) : null, mCheckCloudPic.isChecked() ? 
						new File(AppConsts.CLOUD_IMAGE_PATH) : null)).start();
				break;
			case R.id.cache_delete_cancel:
				mBottom2.setVisibility(View.GONE);
				mBottom1.setVisibility(View.VISIBLE);
				break;
			case R.id.cache_delete_outside:
				mBottom2.setVisibility(View.GONE);
				mBottom1.setVisibility(View.VISIBLE);
				break;
			case R.id.cache_btn_delete:
				deleteDialog();
				break;
			case R.id.left_btn:
				JVClearCacheActivity.this.finish();
				break;
			case R.id.right_btn:
				// Toggles between ticking and unticking all three boxes, depending on the current
				// isSelectAll.
				setAllChecked(!isSelectAll);
				break;
		}
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		// Each scan message carries the long[] from FileUtil.scanSizeAndCount, read here as index
		// 0 for the file count and index 1 for the byte size.
		long[] scanResult;
		switch (what) {
		case 4627: // 场景
			scanResult = (long[]) obj;
			countScene = scanResult[0];
			sizeScene = scanResult[1];
			mSizeScene.setText(String.format(Locale.CHINA, getString(R.string.tips_cache_info), 
					scanResult[0] + "", transSize(scanResult[1])));
			break;
		case 4628: // 云视频
			scanResult = (long[]) obj;
			countVideo = scanResult[0];
			sizeVideo = scanResult[1];
			mSizeCloudVideo.setText(String.format(Locale.CHINA, getString(R.string.tips_cache_info), 
					scanResult[0] + "", transSize(scanResult[1])));
			break;
		case 4629: // 云图片
			scanResult = (long[]) obj;
			countImg = scanResult[0];
			sizeImg = scanResult[1];
			// 云图片最后扫描完成，此时所有的size都已得到
			mSizeCloudPic.setText(String.format(Locale.CHINA, getString(R.string.tips_cache_info), 
					scanResult[0] + "", transSize(scanResult[1])));
			// ScanThread posts the scene and video messages before this one, so by now all three
			// size fields are set and the total can be recomputed. onCheckedChanged is called
			// directly with a null button because it never reads its arguments.
			mBottom2.setVisibility(View.GONE);
			mBottom1.setVisibility(View.VISIBLE);
			onCheckedChanged(null, true);
			this.dismissDialog();
			break;
		case 4630: // 清理缓存
			ToastUtil.show(JVClearCacheActivity.this, getString(R.string.cache_clear_success));
			// Rescanning after a clear refreshes the counts and sizes. Its cloud image message
			// then closes the dialog that was opened when the clear began.
			new Thread(new ScanThread()).start();
			break;
		}
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {

	}

	@Override
	protected void freeMe() {

	}

	/**
	 * Divides a byte count by 1024 until it is below 1024 and formats the result with two
	 * decimals. For example, 512 gives 512B, 1536 gives 1.50KB and 5242880 gives 5.00MB; anything
	 * at or above 1024 GB is shown in TB.
	 */
	private String transSize(long size) {
		if(size < 1024)
			return size + "B";
		float ret = (size/1024.0f);
		if(ret < 1024)
			return String.format(Locale.CHINA, "%.2fKB", ret);
		ret = (ret / 1024.0f);
		if(ret < 1024)
			return String.format(Locale.CHINA, "%.2fMB", ret);
		ret = (ret / 1024.0f);
		if(ret < 1024)
			return String.format(Locale.CHINA, "%.2fGB", ret);
		return String.format(Locale.CHINA, "%.2fTB", ret / 1024.0f);
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Adds the last scanned sizes of the ticked directories. For example, scene 2048 and image
		// 1024 ticked with video unticked gives 3072, shown as 3.00KB.
		sizeTotal = (mCheckScene.isChecked() ? sizeScene : 0) + 
				(mCheckCloudVideo.isChecked() ? sizeVideo : 0) + 
				(mCheckCloudPic.isChecked() ? sizeImg : 0);
		// Any unticked box resets the select-all state, but ticking the last box by hand does not
		// set it.
		if(!mCheckScene.isChecked() || !mCheckCloudPic.isChecked() || !mCheckCloudVideo.isChecked()){
			isSelectAll = false;
			topBarLayout.setRightTextRes(R.string.check_all);
		}
		mSizeInfo.setText(getString(R.string.tips_cache_release) + transSize(sizeTotal));
	}

	private void setAllChecked(boolean isChecked) {
		// Each setChecked below fires onCheckedChanged, which can reset isSelectAll and the button
		// text while some boxes are still unticked. That is why both are written after all three
		// calls.
		if (isChecked) {
			mCheckScene.setChecked(true);
			mCheckCloudVideo.setChecked(true);
			mCheckCloudPic.setChecked(true);
			topBarLayout.setRightTextRes(R.string.deselect_all);
			isSelectAll = true;
		} else {
			mCheckScene.setChecked(false);
			mCheckCloudVideo.setChecked(false);
			mCheckCloudPic.setChecked(false);
			topBarLayout.setRightTextRes(R.string.check_all);
			isSelectAll = false;
		}
	}

	/**
	 * Deletes the contents of each given directory on a background thread, then posts message 4630
	 * so that onHandler rescans.
	 */
	private class ClearCacheThread implements Runnable {
		File[] files;
		
		public ClearCacheThread(File... files) {
			this.files = files;
		}

		@Override
		public void run() {
			if(files == null || files.length == 0) return;
			for(File file : files) {
				// Failures are caught per directory, so one failing deletion does not stop the
				// others or the completion message.
				try {
					FileUtil.deleteFilesInDir(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Message reMsg = Message.obtain();
			reMsg.what = 4630;
			handler.sendMessage(reMsg);
		}
	}

	/**
	 * Scans the three directories in a fixed order and posts each result as soon as it is ready.
	 * The cloud image message must stay last, because onHandler treats it as the end of the scan.
	 */
	private class ScanThread implements Runnable {

		@Override
		public void run() {
			// A fresh Message is obtained for each send, since a Message that has been sent must
			// not be reused.
			Message msg = Message.obtain();
			long[] tmp = FileUtil.scanSizeAndCount(new File(AppConsts.SCENE_PATH));
			msg.what = 4627;
			msg.obj = tmp;
			handler.sendMessage(msg);
			tmp = FileUtil.scanSizeAndCount(new File(AppConsts.CLOUD_VIDEO_PATH));
			msg = Message.obtain();
			msg.what = 4628;
			msg.obj = tmp;
			handler.sendMessage(msg);
			tmp = FileUtil.scanSizeAndCount(new File(AppConsts.CLOUD_IMAGE_PATH));
			msg = Message.obtain();
			msg.what = 4629;
			msg.obj = tmp;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Builds the confirmation dialog once and reuses it. The positive button reads the boxes at
	 * click time, so each reuse picks up the current selection.
	 */
	public void deleteDialog() {
		if (deleteDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setMessage(R.string.tips_cache_clear);
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Repeats the empty-selection check from onClick before starting a clear.
					if((mCheckScene.isChecked() ? countScene : 0) 
							+ (mCheckCloudVideo.isChecked() ? countVideo : 0) 
							+ (mCheckCloudPic.isChecked() ? countImg : 0) <= 0){
						ToastUtil.show(JVClearCacheActivity.this,getString(R.string.tips_cache_isclear));
						dialog.dismiss();
						return;
					}
					JVClearCacheActivity.this.createDialog("", false);
					new Thread(new ClearCacheThread(mCheckScene.isChecked() ? 
							new File(AppConsts.SCENE_PATH) : null, mCheckCloudVideo.isChecked() ? 
							new File(AppConsts.CLOUD_VIDEO_PATH) : null, mCheckCloudPic.isChecked() ? 
							new File(AppConsts.CLOUD_IMAGE_PATH) : null)).start();
					dialog.dismiss();
				}
			});
			deleteDialog = builder.create();
		}
		deleteDialog.show();
	}
}
