/*
 * Lets the user edit a worker profile that arrives as JSON under the "WORKER" intent extra. Name,
 * nickname, gender and birthday are each changed in a dialog built by showEditDialog, and the
 * avatar is replaced by picking or taking a photo, which is then uploaded. Each confirmed change
 * writes only to the on-screen labels and sets the shared edited flag. saveWorker later reads
 * those labels back into the worker and runs UpdateWorkerAction, which on success returns the
 * worker with RESULT_OK, sends a broadcast and finishes. Leaving with unsaved edits, by button or
 * back key, first asks whether to save.
 */
package com.nd.hairdressing.page.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.parser.WorkerParser;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.StartForResults;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;
import com.nd.hairdressing.view.CustomAlertDialog;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;
import com.nd.hairdressing.view.showtipview.ICreateInterface;
import com.nd.hairdressing.view.showtipview.ShowTipsView;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

// 修改个人资料
public class WorkerInfoActivity extends BaseFragmentActivity {

	class ViewHolder implements UnMixable {

		@ViewComponent(id = R.id.title_tv)
		TextView titleTv;

		@ViewComponent(id = R.id.left_back_ibtn)
		ImageButton leftIbtn;

		@ViewComponent(id = R.id.right_ibtn)
		ImageButton rightIbtn;

		@ViewComponent(id = R.id.name_view)
		View nameView;

		@ViewComponent(id = R.id.nickname_view)
		View nickNameView;

		@ViewComponent(id = R.id.serial_num_tv)
		TextView serialNumTv;

		@ViewComponent(id = R.id.name_tv)
		TextView nameTv;

		@ViewComponent(id = R.id.nickname_tv)
		TextView nickNameTv;

		@ViewComponent(id = R.id.gender_view)
		View genderView;

		@ViewComponent(id = R.id.gender_tv)
		TextView genderTv;

		@ViewComponent(id = R.id.birthday_view)
		View birthDayView;

		@ViewComponent(id = R.id.birthday_tv)
		TextView birthDayTv;

		@ViewComponent(id = R.id.mobile_tv)
		TextView mobileTv;

		@ViewComponent(id = R.id.position_tv)
		TextView positionTv;

		@ViewComponent(id = R.id.avatar_view)
		View avatarView;

		@ViewComponent(id = R.id.user_head_iv)
		SimpleDraweeView avatarIv;
	}

	/**
	 * Shown only when a worker is loaded and edited is set. Confirm saves, and the activity
	 * finishes only after the update succeeds; cancel drops the edits and finishes with
	 * RESULT_CANCELED.
	 */
	private void showUnsavedDialog(Context context) {
		(new CustomAlertDialog(context, "未保存，确定要保存吗?") {

			@Override
			protected void onConfirm() {
				saveWorker();
			}

			@Override
			protected void onCancel() {
				setResult(RESULT_CANCELED);
				finish();
			}
		}).createDialog().show();
	}

	/**
	 * Preselects a radio button only when the current label is exactly one of the two gender
	 * labels; any other label, such as an empty one, leaves both unchecked.
	 */
	private void buildGenderDialog(NDAlertDialog.Builder builder, View view,
			String workerSex) {
		final View dlgView = view.findViewById(R.id.gender_choice_view);
		dlgView.setVisibility(View.VISIBLE);
		final RadioGroup genderGroup = (RadioGroup) dlgView
				.findViewById(R.id.gender_group_rg);
		RadioButton maleRbtn = (RadioButton) dlgView
				.findViewById(R.id.male_rbtn);
		maleRbtn.setButtonDrawable(ThemeFactory.getTheme().getRadioButtonDrawable());
		final RadioButton maleBtn = maleRbtn;
		RadioButton femaleRbtn = (RadioButton) dlgView
				.findViewById(R.id.female_rbtn);
		femaleRbtn.setButtonDrawable(ThemeFactory.getTheme().getRadioButtonDrawable());
		final RadioButton femaleBtn = femaleRbtn;
		if (workerSex.equals("男"))
			maleBtn.setChecked(true);
		if (workerSex.equals("女"))
			femaleBtn.setChecked(true);
		builder.setTitle(R.string.choice_gender);
		builder.setPositiveButton(getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// With no button checked, sex stays 0, so the label becomes whatever
						// Utils.getSexName returns for 0 and a later save stores 0.
						int checkradio = genderGroup.getCheckedRadioButtonId();
						int sex = 0;
						if (checkradio == maleBtn.getId()) {
							sex = 1;
						} else if (checkradio == femaleBtn.getId()) {
							sex = 2;
						}
						viewHolder.genderTv.setText(Utils.getSexName(sex));
						viewHolder.genderTv.getText().equals("男");
						// The gender default avatar is swapped in only while no uploaded avatar
						// URL exists, so a real photo is never overwritten by a placeholder.
						if ((worker == null) || TextUtils.isEmpty(worker.getAvatar())) {
							int defResId = ThemeFactory.getTheme().getDefaultAvatar(sex);
							ImageView imageView = viewHolder.avatarIv;
							imageView.setImageResource(defResId);
						}
						// Sets the private mShowing field declared on the dialog's superclass to
						// true by reflection before dismiss(). If the lookup fails, the exception
						// is only printed and dismiss() still runs.
						Field field;
						try {
							field = dialog.getClass().getSuperclass()
									.getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
						edited = true;
						dialog.dismiss();
					}
				});
	}

	/**
	 * The picker opens on today unless the current label splits on "-" into exactly three numeric
	 * parts. A malformed value only logs a warning and keeps today's date.
	 */
	private void buildBirthDayDialog(NDAlertDialog.Builder builder, View view,
			String workerBirthDay) {
		final View birthDayView = view.findViewById(R.id.birthday_choice_view);
		birthDayView.setVisibility(View.VISIBLE);
		final DatePicker datePicker = (DatePicker) birthDayView
				.findViewById(R.id.date_picker);
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		try {
			if ((workerBirthDay != null) && (workerBirthDay.length() > 0)) {
				String[] dateComp = workerBirthDay.split("-");
				if (dateComp.length == 3) {
					year = Integer.valueOf(dateComp[0]);
					// DatePicker and Calendar count months from 0, so a stored month part of "5"
					// becomes 4 here. The confirm handler adds 1 back.
					month = Integer.valueOf(dateComp[1]) - 1;
					day = Integer.valueOf(dateComp[2]);
				}
			}
		} catch (Exception exp) {
			LogUtil.logWarn(exp.getMessage());
		}
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			}
		});
		builder.setTitle(R.string.choice_bithday);
		builder.setPositiveButton(getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The picker is looked up again here rather than captured. clearFocus()
						// commits any value still being typed into the picker before it is read.
						DatePicker datePicker = (DatePicker) birthDayView.findViewById(R.id.date_picker);
	                    datePicker.clearFocus();
	                    // Both strings use a four-digit year and zero-padded month and day, so
	                    // compareTo orders them like dates. For example, "-09-" sorts before
	                    // "-10-", whereas an unpadded "-9-" would sort after it.
	                    String choiceDateStr = String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
	                    Calendar cal = Calendar.getInstance();
	                    int todayYear = cal.get(Calendar.YEAR);
	                    int todayMonth = cal.get(Calendar.MONTH);
	                    int day = cal.get(Calendar.DATE);
	                    String todayStr = String.format("%d-%02d-%02d", todayYear, todayMonth + 1, day);
	                    // A future date only shows a toast. The label, edited and dismissal are
	                    // all skipped in that branch.
	                    if (choiceDateStr.compareTo(todayStr) > 0) {
	                            Toast.makeText(WorkerInfoActivity.this, R.string.toast_choice_bithday_bigger_today, Toast.LENGTH_LONG).show();
	                    } else {
	                            viewHolder.birthDayTv.setText(choiceDateStr);
	                            Field field;
	    						try {
	    							field = dialog.getClass()
	    									.getSuperclass()
	    									.getDeclaredField("mShowing");
	    							field.setAccessible(true);
	    							field.set(dialog, true);
	    						} catch (Exception e) {
	    							e.printStackTrace();
	    						}
	    						edited = true;
	    						dialog.dismiss();
	                    }
					}
				});
	}

	/**
	 * Any text is accepted, including an empty string, and it is written to the label exactly as
	 * typed.
	 */
	private void buildNameDialog(NDAlertDialog.Builder builder, View view,
			String workerName) {
		final View nameView = view.findViewById(R.id.text_choice_view);
		nameView.setVisibility(View.VISIBLE);
		final EditText textEdit = (EditText) nameView
				.findViewById(R.id.text_choice_et);
		textEdit.setText(workerName);
		builder.setTitle(R.string.choice_name);
		builder.setPositiveButton(getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String newName = textEdit.getText().toString();
						viewHolder.nameTv.setText(newName);
						Field field;
						try {
							field = dialog.getClass().getSuperclass()
									.getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
						edited = true;
						dialog.dismiss();
					}
				});
	}

	private void buildNickNameDialog(NDAlertDialog.Builder builder, View view,
			String nickName) {
		final View nameView = view.findViewById(R.id.text_choice_view);
		nameView.setVisibility(View.VISIBLE);
		final EditText textEdit = (EditText) nameView
				.findViewById(R.id.text_choice_et);
		textEdit.setGravity(Gravity.CENTER_VERTICAL);
		// A null or empty nickname leaves the edit box at its layout default instead of calling
		// setText.
		if ((nickName != null) && (nickName.length() > 0)) {
			textEdit.setText(nickName);
		}
		// Caps nickname input at 1000 characters; longer typed or pasted text is cut off by the
		// filter.
		InputFilter[] filters = { new InputFilter.LengthFilter(1000) };
		textEdit.setFilters(filters);
		builder.setTitle(R.string.choice_nickname);
		builder.setPositiveButton(getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String newText= textEdit.getText().toString();						
						viewHolder.nickNameTv.setText(newText);
						Field field;
						try {
							field = dialog.getClass().getSuperclass()
									.getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
						edited = true;
						dialog.dismiss();
					}
				});
	}

	/**
	 * Uses the current theme's background resource, so the screen follows whatever
	 * ThemeFactory.getTheme() returns at creation time.
	 */
	private void applyThemeBackground() {
		View rootView = findViewById(R.id.content);
		rootView.setBackgroundResource(ThemeFactory.getTheme().getBackgroundRes());
	}

	/**
	 * Must run after ViewInject.inject. registerForContextMenu lets openContextMenu on the avatar
	 * row build the photo menu in onCreateContextMenu.
	 */
	private void initViews() {
		applyThemeBackground();
		viewHolder.titleTv.setText("编辑我的资料");
		viewHolder.leftIbtn.setOnClickListener(this);
		viewHolder.rightIbtn.setOnClickListener(this);
		viewHolder.rightIbtn.setVisibility(View.VISIBLE);
		viewHolder.nameView.setOnClickListener(this);
		viewHolder.nickNameView.setOnClickListener(this);
		viewHolder.genderView.setOnClickListener(this);
		viewHolder.birthDayView.setOnClickListener(this);
		viewHolder.avatarView.setOnClickListener(this);
		registerForContextMenu(viewHolder.avatarView);
	}

	/**
	 * Leaves worker null when the intent, the extra or valid JSON is missing; a parse failure is
	 * only printed. Later code checks for null before saving.
	 */
	private void parseWorkerFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			String workerJson = intent.getStringExtra("WORKER");
			if (!TextUtils.isEmpty(workerJson)) {
				try {
					this.worker = new WorkerParser()
							.fromJson(new JSONObject(workerJson));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Does nothing when no worker was parsed, so every label keeps its layout text. The avatar
	 * loads as a thumbnail URL, falling back to the gender default drawable.
	 */
	private void showWorkerInfo() {
		if (worker != null) {
			viewHolder.nameTv.setText(worker.getRealname());
			viewHolder.serialNumTv.setText(worker.getSerialNum());
			viewHolder.nickNameTv.setText(worker.getNickName());
			viewHolder.genderTv.setText(Utils.getSexName(worker.getSex()));
			viewHolder.birthDayTv.setText(worker.getBirthDay());
			viewHolder.mobileTv.setText(worker.getMobile());
			viewHolder.positionTv.setText(worker.getPositonStr());
			
			ImageLoaderUtils.displayImage(viewHolder.avatarIv, Utils.getThumbnailUrl(worker.getAvatar()), ThemeFactory.getTheme().getDefaultAvatar(worker.getSex()));
		}
	}

	/**
	 * Requires a non-null worker: both callers reach it only after checking worker != null &&
	 * edited. All values are taken from the labels, not from the dialogs, so the labels are the
	 * single source of pending edits.
	 */
	final void saveWorker() {
		worker.setRealname(viewHolder.nameTv.getText().toString());
		// The gender code is read back from the label text: "男" saves 1, "女" saves 2, and any
		// other label, including empty, saves 0. This relies on Utils.getSexName producing exactly
		// these labels.
		if (viewHolder.genderTv.getText().equals("男")) {
			worker.setSex(1);
		} else if (viewHolder.genderTv.getText().equals("女")) {
			worker.setSex(2);
		} else {
			worker.setSex(0);
		}
		worker.setNickName(viewHolder.nickNameTv.getText().toString());
		worker.setBirthDay(viewHolder.birthDayTv.getText().toString());

		// The activity finishes only in UpdateWorkerAction's success path. If the update fails,
		// the screen stays open with its edits.
		runAction(new UpdateWorkerAction(this, worker));
	}

	/**
	 * Carries no extras: receivers learn only that an update happened and must fetch the data
	 * themselves.
	 */
	final void sendWorkerUpdatedBroadcast() {
		Intent intent = new Intent();
		intent.setAction(getString(R.string.ACTION_WORKER_UPDATED));
		sendBroadcast(intent);
	}

	/**
	 * Non-null only after the guide has been shown. onKeyDown checks it so back first closes the
	 * tip.
	 */
	ShowTipsView tipsView;

	/**
	 * Runs only when the global guide flag is set and this screen's sub-guide flag is false. The
	 * flag is then saved in ConfigHelper and in SubGuideData, so the tip appears at most once.
	 */
	private void showNoviceGuide() {

		if (NoviceGuideUtils.shown && !SubGuideData.getFlag("sguide_worker_edit")) {
			tipsView = new ShowTipsView(this);
			tipsView.setDelay(200);
			tipsView.setTarget(viewHolder.rightIbtn);
			tipsView.setIsCircle(true);
			tipsView.show(this);
			ConfigHelper configHelper = ConfigHelper.getInstance();
			configHelper.putBoolean("sguide_worker_edit",
					true);
			SubGuideData.setFlag("sguide_worker_edit", true);
			tipsView.setCreateInterface(new ICreateInterface() {

				@Override
				public void onCreateTips() {
				}

				@Override
				public void createTipForTarget(View targetView) {
					View inflater = View
							.inflate(
									WorkerInfoActivity.this,
									R.layout.anpi_dialog_bg_chose_play_voice,
									null);
					View bgView = inflater.findViewById(R.id.dug_view);
					bgView.setBackgroundResource(R.drawable.anpi_icon_noviceguide_dialog_main);
					TextView tvTips = (TextView) inflater.findViewById(R.id.tips_tv);
					String tips = "完成编辑后可别忘\n了保存哟";
					SpannableString spannableString = new SpannableString(tips);
					// Colours the characters at indices 10 and 11 of the tip text, counting the
					// newline at index 8, with the link colour.
					spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.chat_link_text)), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvTips.setText(spannableString);
					RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					bgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					int[] posArray = new int[2];
					targetView.getLocationInWindow(posArray);
					// Places the bubble below the vertical centre of the save button and
					// right-aligned with a margin of the button's width. For example, a 40px-high
					// button at window y=50 gives a topMargin of 70.
					int postionTop = posArray[1]
							+ targetView.getHeight()/2;
					int positionRight = targetView.getWidth();
					bgLayoutParams.topMargin = postionTop;
					bgLayoutParams.rightMargin = positionRight;
					inflater.setLayoutParams(bgLayoutParams);
					tipsView.addView(inflater);
				}
			});
			tipsView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					tipsView.hide();
				}
			});
		}
	}

	/**
	 * The type codes select the dialog body: 3 gender, 4 birthday, 5 name and 6 nickname. Any
	 * other code returns before a dialog is created. All four bodies share one inflated layout,
	 * and each builder unhides only its own section.
	 */
	public void showEditDialog(int type, String value) {
		NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.anpi_dialog_choice_dlg, null);
		builder.setView(layout);
		switch (type) {
		case 3:
			buildGenderDialog(builder, layout, value);
			break;
		case 4:
			buildBirthDayDialog(builder, layout, value);
			break;
		case 5:
			buildNameDialog(builder, layout, value);
			break;
		case 6:
			buildNickNameDialog(builder, layout, value);
			break;
		default:
			return;
		}

		// Cancel applies the same mShowing workaround as the confirm buttons but leaves edited
		// unchanged. A failure here is logged as a warning instead of printed.
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							Field field = dialog.getClass().getSuperclass()
									.getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, true);
						} catch (Exception e) {
							LogUtil.logWarn(e.getMessage());
						}
						dialog.dismiss();

					}
				});
		NDAlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled pick or camera results are ignored. Request codes 111 and 222 are the ones
		// handled by StartForResults.
		if (resultCode == RESULT_OK) {
			switch (requestCode)
			{				
				case 111:					
				case 222:
					StartForResults.PickData pickData = StartForResults.handleResult(this, requestCode, resultCode, data);
					Bitmap bitmap = pickData.getThumbBitmap(100);
					Bitmap circleBitmap = Utils.toAvatarBitmap(bitmap);
					// The circular preview is shown at once, before the upload finishes; the
					// worker's avatar URL changes only when UploadImageTask succeeds.
					viewHolder.avatarIv.setImageBitmap(circleBitmap);
					new UploadImageTask(this, R.string.toast_uploading).execute(pickData.localPath);
					break;				
				default:
					break;
			}
		}
	}

	/**
	 * Uploads the local image path passed to execute. runTask returns a caught NdException as its
	 * result instead of throwing it.
	 */
	class UploadImageTask extends NdTask {

		public UploadImageTask(Context context,
				int messageId) {
			super(context, messageId);
		}

		@Override
		protected Object runTask(Object... params) {
			try {
				String picName = (String) params[0];
				return ManagerFactory.getCommonManager()
						.uploadImage(picName);
			} catch (NdException e) {
				return e;
			}
		}

		@Override
		protected void showError(NdException exp) {
			Toast.makeText(this.context, exp.getErrorMessage(),
					Toast.LENGTH_LONG).show();
		}

		@Override
		protected void onResult(Object result) {
			// Marks the screen edited even with no worker loaded, although the avatar URL is
			// stored only when a worker exists. The cast assumes a successful upload returns the
			// URL as a String.
			edited = true;
			if (worker != null) {
				worker.setAvatar((String) result);
			}
		}
	}

	/**
	 * The back and save buttons share one rule: without a loaded worker and an edit, both finish
	 * with RESULT_CANCELED. The save button therefore never sends an unchanged profile.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back_ibtn:
			if ((worker != null) && edited) {
				showUnsavedDialog(this);
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
			break;
		// Saves straight away, with no confirmation dialog.
		case R.id.right_ibtn:
			if ((worker != null) && edited) {
				saveWorker();
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
			break;
		case R.id.nickname_view:// 编辑昵称
			showEditDialog(6, viewHolder.nickNameTv.getText().toString());
			break;

		case R.id.gender_view:// 性别
			showEditDialog(3, viewHolder.genderTv.getText().toString());
			break;

		case R.id.birthday_view:// 生日
			showEditDialog(4, viewHolder.birthDayTv.getText().toString());
			break;

		case R.id.avatar_view:
			openContextMenu(viewHolder.avatarView);
			break;
		case R.id.name_view:
			showEditDialog(5, viewHolder.nameTv.getText().toString());
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the activity's worker to the shop manager through compute() and, on success, hands the
	 * result to onWorkerUpdated. Its own worker field shadows the activity's field of the same
	 * name.
	 */
	class UpdateWorkerAction extends ProgressAction {

		private JsWorker worker;

		public UpdateWorkerAction(Context context,
				JsWorker worker) {
			this.context = context;
			this.worker = worker;
		}

		public JsWorker updateWorker() throws NdException {
			return ManagerFactory.getShopManager().updateWorker(worker);
		}

		@Override
		public Object compute() throws NdException {
			return updateWorker();
		}

		public void onWorkerUpdated(JsWorker worker) {
			super.onSuccess(worker);
			Intent intent = new Intent();
			try {
				// Serializes the activity's worker, which holds the locally edited values, not the
				// object returned by the server. It uses the same "WORKER" key that
				// parseWorkerFromIntent reads. A JSON error is printed, and RESULT_OK is still set
				// without that extra.
				intent.putExtra("WORKER", new WorkerParser().toJson(
						WorkerInfoActivity.this.worker).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			WorkerInfoActivity.this.setResult(RESULT_OK, intent);
			WorkerInfoActivity.this.sendWorkerUpdatedBroadcast();
			WorkerInfoActivity.this.finish();
		}

		@Override
		public void onSuccess(Object result) {
			onWorkerUpdated((JsWorker) result);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item 11 opens the camera and item 10 the album, matching the ids added in
		// onCreateContextMenu. Item 12, the cancel entry, falls through to default and does
		// nothing.
		switch (item.getItemId()) {
		case 10:
			StartForResults.pickFromAlbum(this);
			break;
		case 11:
			StartForResults.takePhoto(this);
			break;
		default:
			break;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anpi_activity_worker_info);
		// The order here is required: views are injected before initViews uses them, the worker is
		// parsed before showWorkerInfo reads it, and the guide comes last because it targets the
		// save button.
		ViewInject.inject(viewHolder, this);
		initViews();
		parseWorkerFromIntent();
		showWorkerInfo();
		showNoviceGuide();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		switch (view.getId()) {
		case R.id.avatar_view:
			menu.setHeaderTitle("选择图片");
			// These ids must match the cases in onContextItemSelected; the header and entries are
			// set only for the avatar row.
			menu.add(0, 11, 0, "拍照");
			menu.add(0, 10, 0, "本地相册");
			menu.add(0, 12, 0, "取消");
			break;

		default:
			break;
		}
	}

	/**
	 * The back key is always consumed and returns false. It closes a visible tip first, then
	 * offers to save if there are edits, and otherwise finishes as canceled. Other keys go to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		LogUtil.logInfo("onKeyDown" + event.getRepeatCount());
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((tipsView != null) && tipsView.isShown()) {
				tipsView.hide(); // 隐藏提示
			} else if ((worker != null) && this.edited) {
				showUnsavedDialog(this);
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	ViewHolder viewHolder = new ViewHolder();

	/**
	 * Stays null if the intent carried no parseable worker. In that case no save path runs and the
	 * back and save buttons just cancel.
	 */
	JsWorker worker = null;

	/**
	 * Set to true by every confirmed dialog and by a successful avatar upload, and never reset. It
	 * decides whether leaving asks to save.
	 */
	boolean edited = false;
}
