/*
 * Serves reservation features for the salon in the account manager's current job: stylist lists,
 * creating, reading and deleting reservations, SMS counts, and a weekly reservation grid.
 * getReservations does most of the local work. It sorts the fetched results by start time and
 * sorts them into 56 cells, seven day columns starting today by eight two-hour slots from 08:00.
 * createReservation turns a "yyyy-MM-dd HH:mm" string into a fixed two-hour window. The remaining
 * methods forward to the market, net or task client, or post directly to the reservation URL.
 */
package com.nd.hairdressing.manager.impl;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.HttpToolOAuth;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.client.MarketNetClient;
import com.nd.hairdressing.dao.net.client.NetClient;
import com.nd.hairdressing.dao.net.client.TaskClient;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.dao.net.model.btoc.JSReservationInfo;
import com.nd.hairdressing.dao.net.model.btoc.JSReservationNew;
import com.nd.hairdressing.manager.ITaskManager;
import com.nd.hairdressing.util.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 预约管理器
 */
public class TaskManager implements ITaskManager {

	@Override
	public JsWorkerList getStylists() throws NdException {
		JsJob job = ApiManager.getAccountManager().getCurrentJob();
		// The current worker's major position id is the filter, so the current worker must have a
		// major position.
		String majorPositionId = String.valueOf(ApiManager.getAccountManager().getCurrentWorker()
		        .getMajorPosition().getId());
		return NetClient.getWorkerSummary(job.getBrandID(), job.getSalonID(),
		        majorPositionId);
	}

	@Override
	public JSReservationNew createReservation(JsCustomer customer,
	        JsWorker worker, String time, String additionalInfo)
	        throws NdException {
		JsJob job = ApiManager.getAccountManager().getCurrentJob();
		long startTimeStamp = 0;
		try {
			startTimeStamp = TimeUtil.parseDateWithFormat(time,
			        "yyyy-MM-dd HH:mm");
		} catch (ParseException e) {
			// On a parse failure no request is sent.
			e.printStackTrace();
			// The parse failure is rethrown as NdException after being printed.
			throw new NdException(e);
		}
		// parseDateWithFormat returns seconds, as the division by 86400 in getReservations shows.
		// Adding 7200 therefore makes every reservation exactly two hours long.
		long endTimeStamp = startTimeStamp + 2 * 60 * 60;
		return MarketNetClient.createReservation(customer, job.getBrandID(),
		        job.getSalonID(), worker.getId(), additionalInfo,
		        startTimeStamp, endTimeStamp);
	}

	@Override
	public String getTaskResult(String distance, String msg)
	        throws NdException {
		JsJob job = ApiManager.getAccountManager().getCurrentJob();
		return MarketNetClient.fetchRecordId(job.getBrandID(), job.getSalonID(),
		        distance, msg);
	}

	@Override
	public List<List<JSReservationInfo>> getReservations(String date)
	        throws NdException {
		JsJob job = ApiManager.getAccountManager().getCurrentJob();
		ArrayList<JSReservationInfo> dataList = MarketNetClient
		        .fetchReservationInfos(job.getBrandID(), job.getSalonID(), date);
		// Sorted ascending by start time, so each cell below lists its reservations in time order.
		Collections.sort(dataList, new Comparator<JSReservationInfo>() {
			@Override
			public int compare(JSReservationInfo lhs, JSReservationInfo rhs) {
				return compareStartTime(lhs, rhs);
			}

			private int compareStartTime(JSReservationInfo lhs,
			        JSReservationInfo rhs) {
				return Long.valueOf(lhs.getStartTime()).compareTo(
				        Long.valueOf(rhs.getStartTime()));
			}
		});
		// Today's date from the device clock is column 0. The date argument only selects what is
		// fetched.
		Calendar instance = Calendar.getInstance();
		int year = instance.get(Calendar.YEAR);
		int month = instance.get(Calendar.MONTH) + 1;
		int day = instance.get(Calendar.DAY_OF_MONTH);
		int weekColumns = 7;
		// 7 天 x 8 个两小时时段（8 点至 24 点）
		List<List<JSReservationInfo>> result = new ArrayList<List<JSReservationInfo>>();
		for (int i = 0; i < weekColumns * 8; i++) {
			result.add(new ArrayList<JSReservationInfo>());
		}
		for (JSReservationInfo info : dataList) {
			String timeStr = TimeUtil.formatMillisWithPattern(
			        info.getStartTime() * 1000, "yyyy-MM-dd-HH");
			String[] yymmhhggss = timeStr.split("-");
			int rYear = Integer.valueOf(yymmhhggss[0]);
			int rMonth = Integer.valueOf(yymmhhggss[1]);
			int rDay = Integer.valueOf(yymmhhggss[2]);
			int rHour = Integer.valueOf(yymmhhggss[3]);
			// Odd hours drop to the even slot start, so 9 becomes 8 and 15 becomes 14.
			if (rHour % 2 != 0) {
				rHour -= 1;
			}
			long rDate = 0;
			try {
				rDate = TimeUtil.parseDateWithFormat(formatDate(rYear, rMonth,
				        rDay), "yyyy-MM-dd")
				        - TimeUtil.parseDateWithFormat(formatDate(year, month,
				                day), "yyyy-MM-dd");
				// This is the whole-day difference. If either parse fails, rDate stays 0 and the
				// entry lands in today's column.
				rDate = rDate / 86400;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Entries dated before today, or seven or more days ahead, are dropped.
			if (rDate >= weekColumns || rDate < 0) {
				continue;
			}
			// Hours before 8 are dropped, and hours 8 to 23 map to slots 0 to 7.
			if (rHour < 8) {
				continue;
			}
			rHour -= 8;
			// Example: a reservation two days ahead at 15:00 has rHour 14. That becomes 6 after
			// subtracting 8, which is slot 3, so pos is 2 + 3*7 = 23.
			int pos = (int) rDate + (rHour / 2) * weekColumns;
			// Given the filters above, pos always lies between 0 and 55.
			if (pos < 0 || pos > (weekColumns * 8 - 1)) {
				continue;
			}
			result.get(pos).add(info);
		}
		return result;
	}

	/**
	 * Month and day are not zero-padded, so (Y, 3, 5) becomes "Y-3-5".
	 */
	private String formatDate(int year, int month, int day) {
		return new StringBuilder().append(year).append("-").append(month)
		        .append("-").append(day).toString();
	}

	@Override
	public JsWorkerList getReservationStylists() throws NdException {
		JsJob job = ApiManager.getAccountManager().getCurrentJob();
		return MarketNetClient.fetchWorkerList(job.getBrandID(),
		        job.getSalonID());
	}

	@Override
	public JsWorkerList getPointedWorkers(String keys) throws NdException {
		JsJob job = ApiManager.getAccountManager().getCurrentJob();
		return MarketNetClient.fetchWorkerListByKeys(job.getBrandID(),
		        job.getSalonID(), keys);
	}

	@Override
	public JSReservationInfo getReservationDetail(String recordId)
	        throws NdException {
		JsJob job = ApiManager.getAccountManager().getCurrentJob();
		return MarketNetClient.fetchReservationInfo(job.getBrandID(),
		        job.getSalonID(), recordId);
	}

	@Override
	public void deleteReservation(String recordId) throws NdException {
		JsJob job = ApiManager.getAccountManager().getCurrentJob();
		// 删的是这条预约（RESERVATION_INFO），不是 deleteItem 的美容圈记录
		HttpToolOAuth.postWithAuthSilent(String.format(RequestUrl.RESERVATION_INFO,
		        job.getBrandID(), job.getSalonID(), recordId));
	}

	@Override
	public Integer getSmsStatus(String reservName) throws NdException {
		// Returns the Integer the task client gives for reservName, with the current job's ids.
		return TaskClient.getReservationCount(ApiManager.getAccountManager().getCurrentJob().getBrandID(),
		        ApiManager.getAccountManager().getCurrentJob().getSalonID(), reservName);
	}
}
