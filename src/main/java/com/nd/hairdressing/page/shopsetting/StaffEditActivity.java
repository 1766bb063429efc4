/*
 * Hosts one screen for adding a new shop staff member or editing an existing one, depending on
 * whether a worker arrives in the "VALUE" extra. The name, mobile, nickname and number are typed
 * into text views. Positions, status and contact details come from child activities and return
 * through onActivityResult, which also sets the change flags. submit validates the fields, then
 * runs an add or update ProgressAction. Each action broadcasts a refresh when it succeeds and then
 * closes the screen with a result. When the novice guide is at step 2, the screen also shows
 * overlay tips and reacts to EventBus guide events.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.Contact;
import com.nd.hairdressing.dao.net.model.JsPosition;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.module.push.utils.StringUtil;
import com.nd.hairdressing.page.HomePageActivity;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.util.ContactUtils;
import com.nd.hairdressing.util.IntentUtils;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.ModifyNoviceTask;
import com.nd.hairdressing.util.noviceguide.NoviceEvent;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;
import com.nd.hairdressing.view.CustomAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StaffEditActivity extends PingHeadFragmentActivity {

	/**
	 * The staff member being edited; null means add mode. GetJobListAction replaces it when the
	 * screen is opened from the guide.
	 */
	JsWorker worker;

	/**
	 * Set when a position selection result arrives. It makes shouldConfirmDiscard return true and
	 * lets an update go out even when no text field changed.
	 */
	boolean positionChanged = false;

	/**
	 * Set when a status selection result arrives, with the same effect on submit as
	 * positionChanged.
	 */
	boolean statusChanged = false;

	/**
	 * Current status selection, replaced by the status picker's result. Its statusCode is the
	 * value sent by both the add and the update action.
	 */
	private JsWorker.WorkerStatus workerStatus;

	/**
	 * Read from the "isdimission" extra; only this flag makes the delete button visible, and
	 * setupViews may hide it again.
	 */
	boolean isDimission = false;
	/**
	 * Read from the "GUIDE" extra; when true, onCreate loads the current worker through
	 * GetJobListAction.
	 */
	boolean fromGuide = false;

	/**
	 * Working list of positions that is passed to the position picker and to the add and update
	 * actions. Picker results clear and refill it.
	 */
	ArrayList<JsPosition> positions = new ArrayList<JsPosition>();

	
	/**
	 * Sets RESULT_OK and closes the screen. A non-null argument attaches an intent holding the
	 * worker under "VALUE"; the add path passes null, so no data intent is attached.
	 */
	private void finishWithResult(JsWorker worker){
		Intent intent = null;
		if (worker != null){
			intent = new Intent();
			intent.putExtra("VALUE", this.worker);
		}
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Missing extras leave worker null and both flags false, which puts the screen into add mode.
	 */
	private void loadIntentExtras(){
		if (getIntent() != null){
			worker = (JsWorker)getIntent().getSerializableExtra("VALUE");
			isDimission = getIntent().getBooleanExtra("isdimission", false);
			fromGuide = getIntent().getBooleanExtra("GUIDE", false);
		}
	}
	
	private void bindClickListeners(){
		viewHolder.deleteBtn.setOnClickListener(this);
		viewHolder.staffPositionView.setOnClickListener(this);
		viewHolder.staffStateView.setOnClickListener(this);
		viewHolder.addFromContactView.setOnClickListener(this);
	}
	
	/**
	 * Must run after loadIntentExtras, because the title, the button visibility and the field
	 * contents all depend on whether worker is null.
	 */
	private void setupViews(){		

		setTitleText(worker == null ? "新增员工" : "员工编辑");
		setBackIcon(R.drawable.icon_cancel);
		setRightButtonImage(R.drawable.icon_ok);
		
		viewHolder.deleteBtn.setVisibility(isDimission ? View.VISIBLE : View.GONE);
		viewHolder.addFromContactView.setVisibility(worker == null ?  View.VISIBLE: View.GONE);
		
		// A new worker starts from status code 1, so workerStatus is set here before submit reads
		// its statusCode.
		workerStatus = JsWorker.getStatusName(worker == null ? 1 : worker.getStatus());
		
		if (worker != null) {
			// Positions are copied into the separate working list, so picker changes leave the
			// worker's own list alone until an update succeeds.
			positions.addAll(worker.getPositionList());
			
			viewHolder.staffMobileTv.setText(worker.getMobile());
			viewHolder.staffNameTv.setText(worker.getRealname());
			viewHolder.staffNickNameTv.setText(worker.getNickName());
			viewHolder.staffNumberTv.setText(worker.getSerialNum());
			viewHolder.staffStateTv.setText(workerStatus.statusText);
			
			updatePositionText();

			/*
			 * 权限管理
			 */
			if (!ApiManager.get(this).hasPermission(60009)) {
				viewHolder.deleteBtn.setVisibility(View.GONE);
			}
		}		
	}
	
	/**
	 * Joins the positionName of each entry with "、"; for example, positions "A" and "B" show as
	 * "A、B".
	 */
	final void updatePositionText(){
		String positionNames = Utils.joinFieldValuesWithSeparator(positions, "positionName", "、");
		viewHolder.staffPositionTv.setText(positionNames);
	}
	
	/**
	 * Saves only in add mode or when shouldConfirmDiscard finds a change; an unchanged edit just
	 * closes the screen. Validation stops at the first failing field, shows a toast and focuses
	 * that field.
	 */
	private void submit() {
		if (shouldConfirmDiscard() || worker == null) {

			String realname = viewHolder.staffNameTv.getText().toString().trim();
			// The text is trimmed first, so a name made only of spaces counts as empty.
			if ("".equalsIgnoreCase(realname)) {
				Toast.makeText(this, "名字不能为空", Toast.LENGTH_LONG).show();
				viewHolder.staffNameTv.requestFocus();
				return;
			}

			String mobile = viewHolder.staffMobileTv.getText().toString().trim();
			if ("".equalsIgnoreCase(mobile)) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
				viewHolder.staffMobileTv.requestFocus();
				return;
			}

			// The format check runs after the emptiness check, so an empty number gets its own
			// message.
			if(!Utils.isPhoneNumber(mobile)){
				Toast.makeText(this, "手机号格式不对", Toast.LENGTH_LONG).show();
				viewHolder.staffMobileTv.requestFocus();
				return;
			}
			
			String serialNum = viewHolder.staffNumberTv.getText().toString().trim();
			if ("".equalsIgnoreCase(serialNum)) {
				Toast.makeText(this, "请输入员工编号", Toast.LENGTH_LONG).show();
				viewHolder.staffNumberTv.requestFocus();
				return;
			}

			// interceptBack is set only by the novice guide, which then demands at least one
			// position, so an empty list is rejected.
			if (interceptBack && positions.size() < 1) {
				Toast.makeText(this, "请添加岗位", Toast.LENGTH_LONG).show();
				return;
			}

			String nickName = viewHolder.staffNickNameTv.getText().toString().trim();
			// Add mode sends every field exactly as entered.
			if (worker == null) {
				runAction(new AddWorkerAction(this, this, positions, serialNum, realname, nickName, mobile, workerStatus.statusCode));

			} else {

				// In edit mode, each field equal to the stored value, ignoring case, becomes null
				// so only changed fields are sent. For example, if only the nickname changed,
				// realname, mobile and serialNum are all null. A change in letter case alone
				// counts as no change.
				if (realname.equalsIgnoreCase(worker.getRealname()))
					realname = null;

				if (mobile.equalsIgnoreCase(worker.getMobile()))
					mobile = null;

				if (nickName.equalsIgnoreCase(worker.getNickName()))
					nickName = null;

				if (serialNum.equalsIgnoreCase(worker.getSerialNum()))
					serialNum = null;

				// Positions and status always go into the params; the two flags only decide
				// whether any request is made.
				boolean shouldSubmit = serialNum != null || nickName != null || mobile != null || realname != null
						|| positionChanged || statusChanged;
				
				if (shouldSubmit) {
					UpdateWorkerParams param = new UpdateWorkerParams(this);
					param.worker = worker;
					param.positions = positions;
					param.serialNum = serialNum;
					param.realname = realname;
					param.nickName = nickName;
					param.mobile = mobile;
					param.status = workerStatus.statusCode;
					
					runAction(new UpdateWorkerAction(this, this, param));
				}
			} 
		} else {
			finish();
		}
	}

	/**
	 * compute calls the shop manager's addWorker and returns SUCCESS. onSuccess casts that result
	 * back, shows a toast, broadcasts a refresh and finishes with no data intent.
	 */
	class AddWorkerAction extends ProgressAction{
		private List<JsPosition> positions;
		private String serialNum;
		private String realname;
		private String nickName;
		private String mobile;
		private int status;
		final StaffEditActivity activity;
		
		public AddWorkerAction(final StaffEditActivity activity, Context context, List<JsPosition> positions, String serialNum,
				String realname, String nickName, String mobile, int status){
			this.activity = activity;
			this.context = context;
			
			this.positions = positions;
			this.serialNum = serialNum;
			this.realname = realname;
			this.nickName = nickName;
			this.mobile = mobile;
			this.status = status;
		}
		
		@Override
		public Object compute() throws NdException {
			return addWorker();
		}
		
		public Action.Result addWorker() throws NdException{
			ManagerFactory.getShopManager().addWorker(positions, serialNum, realname, nickName, mobile, status);
			return Action.Result.SUCCESS;
		}
		
		@Override
		public void onSuccess(Object result){
			onAdded((Action.Result) result);
		}
		
		public void onAdded(Action.Result result){
			super.onSuccess(result);
			Toast.makeText(context, "添加成功", Toast.LENGTH_LONG).show();
			activity.sendRefreshBroadcast();
			activity.finishWithResult(null);
		}
	}

	/**
	 * compute sends the worker id with the params, where a null string field means unchanged.
	 * onSuccess then updates the in-memory worker and returns it to the caller.
	 */
	class UpdateWorkerAction extends ProgressAction{
		private UpdateWorkerParams params;
		final StaffEditActivity activity;
		
		public UpdateWorkerAction(final StaffEditActivity activity, Context context, UpdateWorkerParams params){
			this.activity = activity;
			this.context = context;
			
			this.params = params;
		}
		
		@Override
		public Object compute() throws NdException {
			return updateWorker();
		}
		
		public Action.Result updateWorker() throws NdException{
			ManagerFactory.getShopManager().updateWorker(params.worker.getId(), params.positions, params.serialNum, params.realname, params.nickName,
					params.mobile, params.status);
			return Action.Result.SUCCESS;
		}
		
		@Override
		public void onSuccess(Object result){
			onUpdated((Action.Result) result);
		}
		
		public void onUpdated(Action.Result result){
			super.onSuccess(result);
			// At guide step 2, sets the novice status to 3 and starts a ModifyNoviceTask. Its
			// listener reopens HomePageActivity with FLAG_ACTIVITY_CLEAR_TOP.
			if (ApiManager.getDefault().getNoviceStep() == 2) {
				ApiManager.getDefault().setNoviceStatus(3);
				ApiManager.getDefault().setNoviceStatus(3);
				new ModifyNoviceTask(StaffEditActivity.this, new ModifyNoviceTask.INoviceChangeListener() {

					@Override
					public void onNoviceChanged() {
						// 回到主界面
						Intent intent = new Intent(StaffEditActivity.this, HomePageActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);

					}
				}).startTask(3);
			}
			Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
			activity.sendRefreshBroadcast();
			
			// Only the non-null (changed) strings are copied onto the worker, so the returned
			// worker matches the edit without a reload. Positions and status are always copied.
			if (params.realname != null)
				worker.setRealname(params.realname);

			if (params.nickName != null)
				worker.setNickName(params.nickName);

			if (params.serialNum != null)
				worker.setSerialNum(params.serialNum);

			if (params.mobile != null)
				worker.setMobile(params.mobile);

			worker.setPositionList(params.positions);
			worker.setStatus(params.status);

			activity.finishWithResult(params.worker);
			// Posted after the finish call so guide listeners learn that this step is over.
			EventBus.getDefault().post(new NoviceEvent.AddEmployeeOver());
		}		
	}
	
	/**
	 * Bundles the update arguments; a null string field means that field is unchanged and is
	 * passed to the manager as null.
	 */
	public class UpdateWorkerParams
	{
		public JsWorker worker;
		public List<JsPosition> positions;
		public String serialNum;
		public String realname;
		public String nickName;
		public String mobile;
		public int status;
		final StaffEditActivity activity;
		
		public UpdateWorkerParams(final StaffEditActivity activity){
			this.activity = activity;
		}
	}

	/**
	 * Deletes by worker id. The manager's returned string is only passed on to the superclass's
	 * onSuccess. Afterwards a refresh is broadcast and the screen closes through
	 * finishAfterDelete.
	 */
	class DelWorkerAction extends ProgressAction{
		private String workerId;
		final StaffEditActivity activity;
		
		public DelWorkerAction(final StaffEditActivity activity, Context context, String workerId){
			this.activity = activity;
			this.context = context;
			
			this.workerId = workerId;
		}
		
		@Override
		public Object compute() throws NdException {
			return deleteWorker();
		}
		
		public String deleteWorker() throws NdException{
			return ManagerFactory.getShopManager().deleteWorker(workerId);
		}
		
		@Override
		public void onSuccess(Object result){
			onDeleted((String) result);
		}
		
		public void onDeleted(String result){
			super.onSuccess(result);
			Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
			activity.sendRefreshBroadcast();
			activity.finishAfterDelete();
		}		
	}
		
	
	
	/**
	 * Unlike finishWithResult, always attaches an "isdel" true extra so the caller can tell a
	 * deletion from an edit.
	 */
	final void finishAfterDelete(){
		Intent intent = new Intent();
		intent.putExtra("isdel", true);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Sent after each successful add, update or delete; the action string comes from a string
	 * resource.
	 */
	final void sendRefreshBroadcast(){
		Intent intent = new Intent();
		intent.setAction(getString(R.string.refresh_shopworker_action));
		sendBroadcast(intent);
	}

	@Override
	protected void onSaveExtras(Bundle bundle) {
		bundle.putBoolean("StaffEditActivity:positionChanged", positionChanged);
		bundle.putBoolean("StaffEditActivity:statueChanged", statusChanged);
		bundle.putSerializable("StaffEditActivity:worker", worker);
		bundle.putSerializable("StaffEditActivity:positions", positions);
		bundle.putSerializable("StaffEditActivity:status", workerStatus);
		super.onSaveExtras(bundle);
	}

	@Override
	protected void onRestoreExtras(Bundle bundle) {
		positionChanged = bundle.getBoolean("StaffEditActivity:positionChanged");
		statusChanged = bundle.getBoolean("StaffEditActivity:statueChanged");
		worker = (JsWorker) bundle.getSerializable("StaffEditActivity:worker");
		positions = (ArrayList<JsPosition>) bundle.getSerializable("StaffEditActivity:positions");
		if ( positions != null )
		{
			updatePositionText();
		}
		workerStatus = (JsWorker.WorkerStatus) bundle.getSerializable("StaffEditActivity:status");
		if ( workerStatus != null )
		{
			viewHolder.staffStateTv.setText(workerStatus.statusText);
		}
		super.onRestoreExtras(bundle);
	}

	ViewHolder viewHolder = new ViewHolder();

	@Override
	public void onOtherClick(int id) {
		switch (id) {
			// Opens only when the permission check passes. The current list goes in, and the
			// result returns under 6005.
			case R.id.staff_position_v:
				/*权限管理*/
				if (ApiManager.get(this).hasPermission(13001)) {
					Intent intent = new Intent(this, StaffPositionSelectActivity.class);
					IntentUtils.putSerializableList(intent, positions);
					startActivityForResult(intent, 6005);
				}	
				break;
			case R.id.btn_delete:
				MobclickAgent.onEvent(this, "deleteEmp");
				runAction(new DelWorkerAction(this, this, worker.getId()));
				break;
			// This id is the view held as addFromContactView, which is visible only in add mode.
			// If the contacts permission check fails, a dialog appears first, and confirming it
			// still opens the contact picker.
			case R.id.staff_number_layout:
				MobclickAgent.onEvent(this, "selectEmpFromAdressBook");
				if (!ContactUtils.hasReadContactsPermission(this))
				{
					new CustomAlertDialog(StaffEditActivity.this, "未获取通讯录读取权限，请确保该应用有读取通讯录的权限")
					{

						@Override
						protected void onConfirm()
						{
							Intent intent = new Intent(StaffEditActivity.this, ContactPickActivity.class);
							startActivityForResult(intent, 7001);
						}

						@Override
						protected void onCancel()
						{
						}
					}.createDialog().show();
				}
				else
				{
					Intent intent = new Intent(this, ContactPickActivity.class);
					startActivityForResult(intent, 7001);
				}

				break;
			case R.id.submit_button:
				submit();
				break;
			// Passes the current status to the picker; the chosen status returns under 10051.
			case R.id.staff_state_layout:
				Intent intent = new Intent(this, WorkerStateSelectListActivity.class);
				intent.putExtra("VALUE", this.workerStatus);
				startActivityForResult(intent, 10051);
		}
	}
	
	class ViewHolder implements UnMixable{
	
		@ViewComponent(R.id.staff_name)
		TextView staffNameTv;
		
		@ViewComponent(R.id.staff_mobile)
		TextView staffMobileTv;
		
		@ViewComponent(R.id.staff_nickname)
		TextView staffNickNameTv;
		
		@ViewComponent(R.id.staff_number)
		TextView staffNumberTv;

		@ViewComponent(R.id.staff_number_layout)
		View addFromContactView;

		@ViewComponent(R.id.btn_delete)
		Button deleteBtn;
		
		@ViewComponent(R.id.staff_position_v)
		View staffPositionView;
		
		@ViewComponent(R.id.staff_position_tv)
		TextView staffPositionTv;

		@ViewComponent(R.id.staff_state_layout)
		View staffStateView;

		@ViewComponent(R.id.staff_state_tv)
		TextView staffStateTv;
	}
	
	@Override
	protected UnMixable getViewInjectTarget() {
		return viewHolder;
	}

	/**
	 * In add mode, returns true when any of the four trimmed fields is non-empty. In edit mode,
	 * returns true when any of them differs from the worker ignoring case. Either flag being set
	 * returns true straight away. For example, retyping the same mobile with a trailing space
	 * counts as unchanged.
	 */
	protected boolean shouldConfirmDiscard() {

		boolean shouldConfirm = false;
		if (positionChanged || statusChanged) {
			shouldConfirm = true;
		} else {
			String realname = viewHolder.staffNameTv.getText().toString().trim();
			String mobile = viewHolder.staffMobileTv.getText().toString().trim();
			String serialNum = viewHolder.staffNumberTv.getText().toString().trim();
			String nickName = viewHolder.staffNickNameTv.getText().toString().trim();

			if (worker == null) {
				// 新增的保护机制：只要有一项不为空，就提示保存
				String params = realname + mobile + serialNum + nickName;
				if (StringUtil.isEmpty(params)) {
					shouldConfirm = false;
				} else {
					shouldConfirm = true;
				}

			} else {
				// 编辑的保护机制：有客户更改了任何一项，就提示保存
				if (realname.equalsIgnoreCase(worker.getRealname()) && mobile.equalsIgnoreCase(worker.getMobile())
						&& serialNum.equalsIgnoreCase(worker.getSerialNum())
						&& nickName.equalsIgnoreCase(worker.getNickName())) {
					shouldConfirm = false;
				} else {
					shouldConfirm = true;
				}
			}
		}
		return shouldConfirm;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.shopsetting_staff_eidt;
	}

	/**
	 * Results other than RESULT_OK are ignored, so cancelling a picker leaves all state as it was.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 6005:
				// The list is cleared before refilling, so a selection replaces the old positions
				// instead of adding to them.
				positions.clear();
				IntentUtils.getSerializableList(data, positions);
				positionChanged = true;
				updatePositionText();
				break;
			case 7001:
				// Fills only the name and mobile fields; the nickname and number are left as they
				// were.
				Contact c = (Contact) data.getSerializableExtra("VALUE");
				viewHolder.staffNameTv.setText(c.name);
				viewHolder.staffMobileTv.setText(c.mobile);
				break;
			case 10051:
				workerStatus = (JsWorker.WorkerStatus) data.getSerializableExtra("VALUE");
				statusChanged = true;
				viewHolder.staffStateTv.setText(workerStatus.statusText);
				break;
			}
		}
	}
	
	/**
	 * Order matters: the extras must load before setupViews reads worker, and registration lets
	 * onEventMainThread receive guide events until onDestroy unregisters it.
	 */
	public void onCreate(Bundle bundle){
		super.onCreate(bundle);
		EventBus.getDefault().register(this);
		loadIntentExtras();
		setupViews();
		bindClickListeners();
		
    	if (fromGuide) {
    		runAction(new GetJobListAction(this));
    	}
    	checkNoviceGuide();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Acts only in add mode at novice step 2. It locks the status row, intercepts back, and then
	 * shows tips highlighting the name and position rows.
	 */
	private void checkNoviceGuide(){
    	if (ApiManager.getDefault().getNoviceStep() == 2) {
    		if (worker == null) {
    			viewHolder.staffStateView.setEnabled(false);
        		// This also makes submit require at least one position.
        		interceptBack = true;
	    		// Posted so it runs after layout, when getLocationInWindow, getWidth and getHeight
	    		// return laid-out values.
	    		viewHolder.addFromContactView.post(new Runnable() {
	    			@Override
	    			public void run() { 
	    				List<TargetViewConfig> targetList = new ArrayList<TargetViewConfig>();
	    				View nameView = findViewById(R.id.staff_name_layout);
	    				targetList.add(new TargetViewConfig(nameView, 1, null));
	    				targetList.add(new TargetViewConfig(viewHolder.staffPositionView, 1, null));
	    				List<NoviceGuideUtils.NoviceBitmapConfig> configList = new ArrayList<NoviceGuideUtils.NoviceBitmapConfig>();
	    				configList.add(new NoviceGuideUtils.NoviceBitmapConfig(StaffEditActivity.this, nameView, R.drawable.step_scroller_up_l_n, 0));
	    				configList.add(new NoviceGuideUtils.NoviceBitmapConfig(StaffEditActivity.this, viewHolder.staffPositionView, R.drawable.step_scroller_up_l_n, 0));
	    				int[] location = new int[2];
	    				
	    				viewHolder.addFromContactView.getLocationInWindow(location);
	    				Bitmap arrowLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.step_arrow_l);
	    				nameView.getLocationInWindow(location);
	    				// The arrow sits a tenth of the row's width in from its left edge, just
	    				// below its bottom. For example, a row at (0, 200) that is 720 by 96 puts
	    				// the arrow at (72, 296).
	    				int position_x = location[0] + nameView.getWidth() / 10;
	    				int position_y = location[1] + nameView.getHeight();
	    				configList.add(new NoviceGuideUtils.NoviceBitmapConfig(arrowLeftBitmap, position_x, position_y));
	    				
	    				viewHolder.staffPositionView.getLocationInWindow(location);
	    
	    				Bitmap arrowRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.step_arrow_r);
	    				position_x = location[0] + viewHolder.staffPositionView.getWidth() / 10;
	    				position_y = location[1] + viewHolder.staffPositionView.getHeight();
	    		 		configList.add(new NoviceGuideUtils.NoviceBitmapConfig(arrowRightBitmap, position_x, position_y));
	    		 		NoviceGuideUtils.showTips(StaffEditActivity.this, targetList, configList, "我知道了，我来试试看");
	    		 		
	    			}
	    		});
    		}	
    	}
	}
	
    /**
     * Called through EventBus on the main thread when a PositionOver event is posted. It locks the
     * position row and highlights the right button, and tapping that button runs the same submit
     * path as submit_button.
     */
    public void onEventMainThread(NoviceEvent.PositionOver event) {
    	viewHolder.staffPositionView.setEnabled(false);
    	NoviceGuideUtils.showTargetGuide(this, rightButton, new TargetViewConfig.ITargetClickLisenter() {
			
			@Override
			public void onTargetClick() {
				StaffEditActivity.this.onOtherClick(R.id.submit_button);
			}
		});
    }
    
    /**
     * Used only from the guide: it fetches the current worker and moves the screen into editing
     * that worker. Positions are appended, the mobile is shown and locked, and the contact picker
     * row is hidden.
     */
    class GetJobListAction extends ProgressAction{
		final StaffEditActivity activity;
		
    	GetJobListAction(final StaffEditActivity activity){
			this.activity = activity;
    	}
		
		@Override
		public Object compute() throws NdException {
			return fetchWorker();
		}
		
		public JsWorker fetchWorker() throws NdException{
			return  ManagerFactory.getShopManager().getCurrentWorker();
		}
		
		@Override
		public void onSuccess(Object result){
			onLoaded((JsWorker) result);
		}
		
		public void onLoaded(JsWorker worker){
			super.onSuccess(worker);
			activity.worker = worker;
			activity.positions.addAll(activity.worker.getPositionList());
			
			activity.viewHolder.staffMobileTv.setText(activity.worker.getMobile());
			activity.updatePositionText();
			
			activity.viewHolder.staffMobileTv.setEnabled(false);
			
			activity.viewHolder.addFromContactView.setVisibility(View.GONE);
		}
	}

}
