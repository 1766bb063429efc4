/*
 * Draws a fixed grid of 56 cells. Each cell shows up to two reservations from its entry in the
 * nested list given to setReservations, plus a count badge when it has more than two. Tapping a
 * name opens a detail dialog with a call button and, for source-1 reservations, a delete button
 * that asks for confirmation and then runs a background task. Tapping the badge opens a
 * full-screen popup with a grid of all that cell's reservations, and each name in it opens the
 * same dialog. After a delete, the dialog and popup are dismissed and the context, which must be
 * an OrderTimeActivity, is told to refresh.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.dao.net.model.btoc.JSReservationInfo;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.page.shopoperation.OrderTimeActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.NewNdTask;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.view.CustomAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderTimeListAdapter extends BaseAdapter {

	/**
	 * The outer index is the cell position and each inner list holds that cell's reservations.
	 * Cells past the end of this list, or with a null inner list, are drawn empty.
	 */
	private List<List<JSReservationInfo>> reservations = new ArrayList<List<JSReservationInfo>>();
	/**
	 * Created together with the popup on the first badge click and reused afterwards; each popup
	 * opening only swaps its items.
	 */
	private OrderTimeReservationAdapter reservationAdapter;
	/**
	 * The parent from the latest getView, used as the anchor for showAtLocation; it is set before
	 * any cell can be clicked.
	 */
	private ViewGroup parent;
	/**
	 * The most recently opened detail dialog; the delete task dismisses whichever dialog this
	 * points to.
	 */
	Dialog dialog;

	Context context;

	class ViewHolder implements UnMixable {
		@ViewComponent(id = R.id.ll_popup)
		FrameLayout reservationFl;
		@ViewComponent(id = R.id.order_time_item_first_customer_tv)
		TextView customer1Tv;
		@ViewComponent(id = R.id.order_time_item_second_customer_tv)
		TextView customer2Tv;
		@ViewComponent(id = R.id.order_time_item_num_ll)
		LinearLayout numLl;
		@ViewComponent(id = R.id.order_time_item_num_tv)
		TextView numTv;
	}

	public OrderTimeListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		this.parent = parent;
		ViewHolder holder;
		if (view == null) {
			view = View.inflate(parent.getContext(),
					R.layout.order_time_layout_item, null);
			holder = new ViewHolder();
			ViewInject.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The background alternates within each run of 7 positions: an even remainder gives pink
		// and an odd one gives white. For example, position 9 gives 2 and is pink, and position 8
		// gives 1 and is white. Because 7 is odd, every run starts on pink.
		int i = position % 7;
		if (i % 2 != 0) {
			holder.reservationFl.setBackgroundResource(R.color.white);
		} else {
			holder.reservationFl
					.setBackgroundResource(R.color.order_time_item_pink_bg);
		}

		int length = reservations.size();

		// Falls back to an empty list for positions with no data, so the loop below draws nothing
		// for them.
		List<JSReservationInfo> customerList = new ArrayList<JSReservationInfo>();

		if (position < length) {
			customerList = reservations.get(position);
		}

		// Both names and the badge are reset first because a recycled view may still show a
		// previous cell's contents.
		holder.customer1Tv.setVisibility(View.INVISIBLE);
		holder.customer2Tv.setVisibility(View.INVISIBLE);
		holder.numLl.setVisibility(View.GONE);

		if (customerList != null) {

			int num = customerList.size();

			// Every entry is counted in num, but only the first two set views; any further entries
			// are reached only through the badge popup.
			for (int j = 0; j < num; j++) {

				final JSReservationInfo reservation = customerList.get(j);

				if (j == 0) {

					holder.customer1Tv.setVisibility(View.VISIBLE);

					holder.customer1Tv.setOnClickListener(new OpenReservation(
							reservation));

					// A new customer gets a green background and a "(新)" suffix. Any other
					// customer gets yellow with " v" plus the level, and the suffix is left off
					// when the level is -1. For example, level 3 gives "Name v3".
					if (reservation.getCustomer().isNew()) {

						holder.customer1Tv
								.setBackgroundResource(R.drawable.bg_cycle_green);
						holder.customer1Tv.setText(reservation.getCustomer()
								.getName()
								+ "(新)");
					} else {
						holder.customer1Tv
								.setBackgroundResource(R.drawable.bg_cycle_yellow);

						String levelStr = reservation.getCustomer().getLevel() == -1 ? ""
								: " v" + reservation.getCustomer().getLevel();

						holder.customer1Tv.setText(reservation.getCustomer()
								.getName() + levelStr);
					}
				} else if (j == 1) {

					holder.customer2Tv.setVisibility(View.VISIBLE);
					holder.customer2Tv.setText(reservation.getCustomer()
							.getName());

					holder.customer2Tv.setOnClickListener(new OpenReservation(
							reservation));

					if (reservation.getCustomer().isNew()) {

						holder.customer2Tv
								.setBackgroundResource(R.drawable.bg_cycle_green);
						holder.customer2Tv.setText(reservation.getCustomer()
								.getName()
								+ "(新)");
					} else {
						holder.customer2Tv
								.setBackgroundResource(R.drawable.bg_cycle_yellow);

						String levelStr = reservation.getCustomer().getLevel() == -1 ? ""
								: " v" + reservation.getCustomer().getLevel();

						holder.customer2Tv.setText(reservation.getCustomer()
								.getName() + levelStr);
					}
				}
			}

			// For example, five reservations show "5", and the badge opens the popup listing all
			// five.
			if (num > 2) {

				holder.numLl.setVisibility(View.VISIBLE);
				holder.numLl.setOnClickListener(new OpenReservationList(
						customerList));
				holder.numTv.setText("" + num);
			}
		}

		return view;
	}

	/**
	 * Captures the reservation at bind time, so the click opens that reservation's detail dialog.
	 */
	class OpenReservation implements View.OnClickListener {
		private JSReservationInfo reservation;

		public OpenReservation(JSReservationInfo reservation) {
			this.reservation = reservation;
		}

		@Override
		public void onClick(View v) {

			showReservationDialog(reservation);
		}
	}

	/**
	 * Built lazily on the first badge click and then reused for later ones.
	 */
	PopupWindow popupWindow;

	class OpenReservationList implements View.OnClickListener {
		private List<JSReservationInfo> reservations;

		public OpenReservationList(List<JSReservationInfo> reservations) {
			this.reservations = reservations;
		}

		@Override
		public void onClick(View v) {
			showReservationPopup(reservations);
		}
	}

	/**
	 * The first call inflates the popup, makes it full-screen and focusable, and lets a tap on
	 * ll_popup dismiss it. Every call then replaces the grid items and shows the popup centred
	 * over the last parent.
	 */
	final void showReservationPopup(List<JSReservationInfo> reservations) {
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View pop = inflater.inflate(R.layout.pop_order_reservation, null);
			GridView gridView = (GridView) pop
					.findViewById(R.id.order_reservation_pop_gv);
			LinearLayout llPopup = (LinearLayout) pop.findViewById(R.id.ll_popup);
			llPopup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});

			popupWindow = new PopupWindow(pop, LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, true);
			// A background drawable is set together with outside-touch so that taps outside the
			// content can close the popup.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);

			reservationAdapter = new OrderTimeReservationAdapter(context);
			gridView.setAdapter(reservationAdapter);
		}

		reservationAdapter.setItems(reservations);

		popupWindow.update();
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

	}

	/**
	 * Each call logs an analytics event and builds a fresh Dialog, which replaces the dialog
	 * field. The position label comes from the current worker and is filled even when the
	 * reservation is null. The customer-specific fields are filled only for a non-null
	 * reservation.
	 */
	public void showReservationDialog(JSReservationInfo reservation) {
		MobclickAgent.onEvent(context, "static_view_reservate_detail");
		dialog = new Dialog(context, R.style.Business_Data_Dialog);
		dialog.setContentView(R.layout.dialog_reservation);

		ImageView closeIv = (ImageView) dialog.findViewById(R.id.dialog_close);

		SimpleDraweeView customerAvatarIv = (SimpleDraweeView) dialog
				.findViewById(R.id.user_avatar);

		TextView customerNameTv = (TextView) dialog.findViewById(R.id.tv_name);
		TextView reservationTypeTv = (TextView) dialog
				.findViewById(R.id.order_layout_yuetype);
		TextView positionNameTv = (TextView) dialog
				.findViewById(R.id.position_name_tv);
		TextView workerNameTv = (TextView) dialog
				.findViewById(R.id.worker_name_tv);
		TextView timeSectionTv = (TextView) dialog
				.findViewById(R.id.time_section_tv);
		LinearLayout hairDomainLL = (LinearLayout) dialog
				.findViewById(R.id.hair_domain_layout);
		TextView hairDomainTv = (TextView) dialog.findViewById(R.id.hair_domain);

		TextView occupationTv = (TextView) dialog
				.findViewById(R.id.order_layout_occupation);

		Button callBtn = (Button) dialog
				.findViewById(R.id.btn_call_customer_dialog);
		Button deleteBtn = (Button) dialog.findViewById(R.id.btn_delete);

		closeIv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		String faceWorker = ApiManager.getSystemConfig().getFaceWorker();
		// The hair info row is shown only when the config value is exactly "1"; any other value,
		// including null, hides it.
		if ("1".equals(faceWorker)) {
			hairDomainLL.setVisibility(View.VISIBLE);
		} else {
			hairDomainLL.setVisibility(View.GONE);
		}

		positionNameTv.setText(ApiManager.getInstance().getCurrentWorker().getMajorPosition().getName()
				+ "： ");

		if (reservation != null) {

			customerNameTv.setText(reservation.getCustomer()
					.getName());
			reservationTypeTv.setText(reservation.getService().getName());
			occupationTv.setText(reservation.getCustomer()
					.getOccupationStr());
			ImageLoaderUtils
					.displayImage(customerAvatarIv, Utils.getThumbnailUrl(reservation
							.getCustomer().getAvatar()),
							ThemeFactory.getInstance().getDefaultAvatar(reservation.getCustomer().getSex()));
			hairDomainTv.setText(reservation.getHairinfo().getStrHairInfo());
			workerNameTv.setText(reservation.getWorkers().obtainName());
			timeSectionTv.setText(reservation.getTimeSection());
			callBtn.setText(reservation.getCustomer()
					.getMobile());

			callBtn.setOnClickListener(new Call(reservation));

			// Deleting is offered only for source 1; every other source hides the button.
			int source = reservation.getSource();
			if (source == 1) {
				deleteBtn.setVisibility(View.VISIBLE);
				deleteBtn.setOnClickListener(new Delete(reservation));
			} else {
				deleteBtn.setVisibility(View.GONE);
			}
		}

		dialog.show();
	}

	/**
	 * Asks for confirmation through CustomAlertDialog, which needs the context to be an Activity.
	 * Confirming starts the delete task with the reservation id, and cancelling does nothing.
	 */
	class Delete implements View.OnClickListener {

		JSReservationInfo reservation;

		public Delete(JSReservationInfo reservation) {
			this.reservation = reservation;
		}

		@Override
		public void onClick(View v) {

			CustomAlertDialog deleteDialog = new CustomAlertDialog(
					(Activity) context, "确认删除该预约？") {

				@Override
				protected void onConfirm() {

					new DeleteReservationTask((Activity) context).startTask(reservation.getId());
				}

				@Override
				protected void onCancel() {

				}
			};

			deleteDialog.createDialog().show();
		}

	}

	/**
	 * Logs an analytics event, then starts an ACTION_CALL intent with a tel: URI built from the
	 * customer's mobile, which places the call directly rather than opening the dialer.
	 */
	class Call implements View.OnClickListener {

		private JSReservationInfo reservation;

		public Call(JSReservationInfo reservation) {
			this.reservation = reservation;
		}

		@Override
		public void onClick(View arg0) {
			MobclickAgent.onEvent(context, "static_dia_customer");
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ reservation.getCustomer().getMobile()));
			context.startActivity(intent);
		}

	}

	/**
	 * runTask performs the delete and returns Result.SUCCESS, or wraps any exception in an
	 * NdException. onResult does not inspect that value.
	 */
	class DeleteReservationTask extends NewNdTask {

		public DeleteReservationTask(Activity context) {
			// The progress text is read through the outer adapter's context.
			super(context, new DefaultProgressShower(context, OrderTimeListAdapter.this.context
					.getString(R.string.delete_ing)));
		}

		@Override
		protected Object runTask(Object... params) {
			Object result = Result.SUCCESS;
			// 删除预约
			try {
				// params[0] must be the reservation id String that was passed to startTask.
				ManagerFactory.getTaskManager().deleteReservation((String) params[0]);
			} catch (Exception e) {
				result = new NdException(e);
			}
			return result;
		}

		@Override
		protected void onResult(Object result) {

			// Dismisses the dialog currently in the field, closes the popup if it is showing, and
			// refreshes the hosting activity.
			dialog.dismiss();
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			((OrderTimeActivity) context).refreshData();

		}

	}

	/**
	 * Fills the popup grid using the same name and level rules as the cells, but with
	 * shape_customer_new and shape_customer_old backgrounds. Tapping a name opens the detail
	 * dialog.
	 */
	class OrderTimeReservationAdapter extends AbstractAdapter {

		public OrderTimeReservationAdapter(Context context) {
			super(context);
		}

		@Override
		protected int getLayoutId() {
			return R.layout.order_reservation_gridview_item;
		}

		@Override
		protected UnMixable createHolder() {
			return new OrderReservationViewHolder();
		}

		@Override
		public void bindViewHolder(UnMixable holder, Object data, int position) {
			this.bindReservation((OrderReservationViewHolder) holder,
					(JSReservationInfo) data, position);
		}

		public void bindReservation(OrderReservationViewHolder holder,
				JSReservationInfo data, int position) {

			holder.nameTv.setOnClickListener(new OpenReservation(data));

			if (data.getCustomer().isNew()) {
				holder.nameTv.setBackgroundResource(R.drawable.shape_customer_new);

				holder.nameTv.setText(data.getCustomer().getName()
						+ "(新)");
			} else {

				holder.nameTv.setBackgroundResource(R.drawable.shape_customer_old);

				String levelStr = data.getCustomer().getLevel() == -1 ? ""
						: " v" + data.getCustomer().getLevel();

				holder.nameTv.setText(data.getCustomer().getName()
						+ levelStr);
			}
		}

	}

	public class OrderReservationViewHolder implements UnMixable {

		@ViewComponent(id = R.id.tv_name)
		TextView nameTv;

		protected OrderReservationViewHolder() {
		}
	}

	/**
	 * The argument must be non-null. Its outer list is copied into this adapter's own list and the
	 * grid is redrawn.
	 */
	public void setReservations(List<List<JSReservationInfo>> reservations) {
		this.reservations.clear();
		this.reservations.addAll(reservations);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Always reports 8 × 7 = 56 cells, whatever the data holds; positions without data are
		// drawn empty.
		return 8 * 7;
	}

	@Override
	public Object getItem(int position) {
		// Returns null because getView reads each cell's data straight from reservations.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
