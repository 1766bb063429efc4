/*
 * Backs the shop-settings features by forwarding each request to NetClient or MarketNetClient with
 * the account manager's current job ids. These features cover workers, positions, shop and brand
 * details, daily expenses, return visits, suggestion boxes and score rules. No state is kept in
 * the class, and most methods are a single call. The methods with local logic are
 * getDefaultWorker, which builds a worker from the user's job list, and the
 * getScoreSetting/saveScoreSetting pair, which maps one JsScoreSetting to and from a score rate
 * and two typed score sets. addShop falls back to the login brand id, and getDailyExpensesList
 * turns a millisecond timestamp into a whole-month range.
 */
package com.nd.hairdressing.manager.impl;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.client.MarketNetClient;
import com.nd.hairdressing.dao.net.client.NetClient;
import com.nd.hairdressing.dao.net.model.JSDailyExpenseAdd;
import com.nd.hairdressing.dao.net.model.JSDailyExpensesList;
import com.nd.hairdressing.dao.net.model.JSDailyExpensesTypeList;
import com.nd.hairdressing.dao.net.model.JsAddress;
import com.nd.hairdressing.dao.net.model.JsBrand;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.dao.net.model.JsJobList;
import com.nd.hairdressing.dao.net.model.JsPosition;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.dao.net.model.btoc.JSReturnVisit;
import com.nd.hairdressing.dao.net.model.btoc.JSReturnVisited;
import com.nd.hairdressing.dao.net.model.btoc.JSScoreRate;
import com.nd.hairdressing.dao.net.model.btoc.JSScoreSet;
import com.nd.hairdressing.dao.net.model.btoc.JSSuggestionBox;
import com.nd.hairdressing.dao.net.model.btoc.JSSuggestionBoxDetail;
import com.nd.hairdressing.dao.net.model.btoc.JSSuggestionBoxScore;
import com.nd.hairdressing.manager.IShopManager;
import com.nd.hairdressing.manager.model.JsScoreSetting;
import com.nd.hairdressing.page.shopsetting.ShopEditActivity.AddShopParams;
import com.nd.hairdressing.util.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 设置管理器
 */
public class ShopManager implements IShopManager {
	@Override
	public JsWorker updateWorker(JsWorker worker) throws NdException {
		// The current job's id is sent alongside brand, salon and the edited worker. The returned
		// worker is whatever the client gives back.
		return NetClient.updateWorker(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager
		        .getAccountManager().getCurrentJob().getSalonID(), ApiManager.getAccountManager().getCurrentJob().getJobID(), worker);
	}

	@Override
	public JsWorker getWorkerDetail(String id) throws NdException {
		return NetClient.getWorkerDetail(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager
		        .getAccountManager().getCurrentJob().getSalonID(), id);
	}

	@Override
	public JsWorkerList getWorkerList() throws NdException {
		// The status string "0,1,-1" and the fields string are fixed literals passed as they are.
		// The fourth argument is null.
		return NetClient.searchWorkers(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager
		        .getAccountManager().getCurrentJob().getSalonID(), "0,1,-1", null,
		        "fields=basic,works,apps");
	}

	@Override
	public String deleteWorker(String id) throws NdException {
		return NetClient.deleteEmployee(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager
		        .getAccountManager().getCurrentJob().getSalonID(), id);
	}

	@Override
	public JsWorkerList getDimissionStaffList() throws NdException {
		return NetClient.getDeletedWorkers(ApiManager.getAccountManager().getCurrentJob().getBrandID(),
		        ApiManager.getAccountManager().getCurrentJob().getSalonID());
	}

	@Override
	public JsWorker getCurrentWorker() throws NdException {
		// The current job id is used as the worker id, which is the same value getDefaultWorker
		// stores with setId.
		return getWorkerDetail(ApiManager.getAccountManager().getCurrentJob().getJobID());
	}

	@Override
	public JsWorker getDefaultWorker() throws NdException {
		JsWorker worker = null;
		// The jobs are looked up by the current user's id, not by the current job.
		JsJobList jobList = NetClient.getJobListWithMobile(ApiManager.getAccountManager().getCurrentUser()
		        .getUserId());
		JsJob job = null;
		if (jobList == null || jobList.size() <= 0) {
			// A null or empty job list is an error even when a current job is set, because this
			// check runs first.
			throw new NdException("Result is empty!");
		} else {
			job = jobList.get(0);
			// When a current job exists, it replaces the first listed job. The list then supplies
			// only the mobile number.
			if (ApiManager.getAccountManager().getCurrentJob() != null) {
				job = ApiManager.getAccountManager().getCurrentJob();
			}
		}
		// Only id, mobile and positions are filled in. Every other field of the new worker stays
		// at its default.
		worker = new JsWorker();
		worker.setId(job.getJobID());
		worker.setMobile(jobList.getMobile());
		worker.setPositionList(job.getPositionList());
		return worker;
	}

	@Override
	public List<JsPosition> getPositions() throws NdException {
		List<JsPosition> positions = new ArrayList<JsPosition>();
		// Results are copied into a new ArrayList, so the caller owns the list it receives.
		try {
			List<JsPosition> dataList = NetClient.getPositionList(ApiManager
			        .getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID());
			if (dataList == null) { throw new NdException("result is null"); }
			positions.addAll(dataList);
		} catch (Exception e) {
			// Every exception from the block is wrapped in a new NdException, including the one
			// thrown just above for a null result.
			throw new NdException(e);
		}
		return positions;
	}

	@Override
	public JSReturnVisit getDateLostVisits(String name, int type)
	        throws NdException {
		// name and type are passed unchanged to the market client, with the current job's brand
		// and salon ids.
		JsJob job = ApiManager.getAccountManager().getCurrentJob();
		return MarketNetClient.fetchReturnVisit(job.getBrandID(),
		        job.getSalonID(), name, type);
	}

	@Override
	public JSReturnVisited addReturnVisited(JSReturnVisited returnVisit)
	        throws NdException {
		JsJob job = ApiManager.getAccountManager().getCurrentJob();
		return MarketNetClient.saveReturnVisited(job.getBrandID(),
		        job.getSalonID(), returnVisit);
	}

	@Override
	public JSSuggestionBoxDetail getSuggestionBoxDetail(String id)
	        throws NdException {
		JsJob job = ApiManager.getAccountManager().getCurrentJob();
		return MarketNetClient.fetchSuggestionBoxDetail(job.getBrandID(),
		        job.getSalonID(), id);
	}

	@Override
	public JSSuggestionBoxScore saveSuggestionBoxScore(JSSuggestionBoxScore score)
	        throws NdException {
		JsJob job = ApiManager.getAccountManager().getCurrentJob();
		return MarketNetClient.saveSuggestionBoxScore(job.getBrandID(),
		        job.getSalonID(), score);
	}
	
	@Override
    public JsScoreSetting getScoreSetting() throws NdException {
	JsScoreSetting scoreSetting = new JsScoreSetting();
    	JsJob job = ApiManager.getAccountManager().getCurrentJob();
    	// The score rate and the score sets are both looked up by salon id alone, without the
    	// brand id.
    	JSScoreRate scoreRate = MarketNetClient.fetchScoreRate(job.getSalonID());
    	ArrayList<JSScoreSet> scoreSetList = MarketNetClient
                .fetchScoreSets(job.getSalonID());
    	scoreSetting.setScoreRateScore(scoreRate.getScore());
    	scoreSetting.setScoreRateRmb(scoreRate.getRmb());
    	// The suggestion box starts disabled. If no type-2 set comes back, it stays off and its
    	// score keeps the JsScoreSetting default.
    	scoreSetting.setEnableSuggestBox(false);
        // 类型 2 为意见箱积分，类型 1 为预约积分
        for (JSScoreSet scoreSet : scoreSetList) {
            // Types other than 1 and 2 are ignored. If a type appears twice, the later entry
            // overwrites the earlier one.
            if (2L == scoreSet
                    .getType()) {
        	// Only toggle 1 counts as enabled, so a toggle of 0 or 2 reads as disabled.
        	scoreSetting.setEnableSuggestBox(scoreSet
                        .getToggle() == 1);
        	scoreSetting.setSuggestBoxScore(scoreSet.getNum());
            } else if (1L == scoreSet
                    .getType()) {
        	scoreSetting.setReservationScore(scoreSet.getNum());
            }
        }
        return scoreSetting;
    }
	
	@Override
	public String addShop(AddShopParams mAddShopParams) throws NdException {
		// 还没有门店时（开店向导）用登录时服务器给的品牌
		String brandId = ApiManager.getAccountManager().getCurrentJob().getBrandID();
		// The current job itself must exist, even though its brand id may be null. The fallback
		// reads the brand id from the OAuth info.
		return NetClient.addShop(mAddShopParams, brandId != null ? brandId : ApiManager.getAccountManager().getOauthInfo().getBrandId());
	}

    @Override
    public String inviteWorkers(String[] photos, String brandID)
            throws NdException {
               // Uses the brand id the caller passes, not the current job's brand id.
               return NetClient.getInviteUrl(photos, brandID);
    }

    @Override
    public void addDailyExpense(JSDailyExpenseAdd expenseOption)
            throws NdException {
        // The expense object is sent unchanged with the current job's brand and salon ids.
        NetClient.addDailyExpense(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob()
                .getSalonID(), expenseOption);        
    }

    @Override
    public void saveScoreSetting(JsScoreSetting scoreSetting)
            throws NdException {    	
    	JsJob job = ApiManager.getAccountManager().getCurrentJob();
    	// The three saves run in order: the score rate, then the type-2 suggestion-box set, then
    	// the type-1 reservation set. An exception stops the remaining saves, while the earlier
    	// ones have already been sent.
    	JSScoreRate scoreRate = new JSScoreRate();
    	scoreRate.setSalonId(job.getSalonID());
    	scoreRate.setScore(scoreSetting.getScoreRateScore());
    	scoreRate.setRmb(scoreSetting.getScoreRateRmb());
    	MarketNetClient.saveScoreRate(scoreRate);  	
    	JSScoreSet scoreSet = new JSScoreSet();
        scoreSet.setType(2L);
        scoreSet.setSalonId(job.getSalonID());
        // Writes the toggle the same way getScoreSetting reads it: enabled becomes 1 and disabled
        // becomes 0.
        scoreSet.setToggle(scoreSetting.isEnableSuggestBox() ? 1 : 0);
        scoreSet.setNum(scoreSetting.getSuggestBoxScore());
        MarketNetClient.saveScoreSet(scoreSet);
        JSScoreSet btocScoreSet = new JSScoreSet();
        btocScoreSet.setType(1L);
        btocScoreSet.setSalonId(job.getSalonID());
        btocScoreSet.setNum(scoreSetting.getReservationScore());
        // The reservation set is always sent with toggle 1. getScoreSetting never reads this
        // toggle back.
        btocScoreSet.setToggle(1);
        MarketNetClient.saveScoreSet(btocScoreSet);
    }

    @Override
    public void updateShopInfo(String photo, String brandid)
            throws NdException {
        // Sends the current job's brand id and brand name, not its salon id, along with the
        // caller's photo and brandid.
        NetClient.updateSalonLogo(ApiManager.getAccountManager().getCurrentJob().getBrandID(),ApiManager.getAccountManager().getCurrentJob().getBrandName(),  photo, brandid);        
    }

    @Override
    public void updateShopAddress(String shopID, String province,
            JsAddress address, String description, String rights, int shopkeeper)
            throws NdException {
        // The caller's shopID is sent in addition to the current job's salon id.
        NetClient.updateShop(ApiManager.getAccountManager().getCurrentJob().getBrandID(),  ApiManager.getAccountManager().getCurrentJob().getSalonID(),
                shopID, province, address, description, rights, shopkeeper);
        
    }

    @Override
    public void updateWorker(String position, List<JsPosition> xzW,
            String name, String note, String sex, String complete, int brandid)
            throws NdException {
        // All of the caller's fields are forwarded unchanged after the current job's brand and
        // salon ids.
        NetClient.updateEmployee(ApiManager.getAccountManager().getCurrentJob().getBrandID(),  ApiManager.getAccountManager().getCurrentJob().getSalonID(), position, xzW, name, note, sex, complete, brandid);
    }

    @Override
    public void addWorker(List<JsPosition> positions,
            String shopName, String username, String telephone, String tag,
            int type) throws NdException {
        NetClient.addEmployee(ApiManager.getAccountManager().getCurrentJob().getBrandID(),ApiManager.getAccountManager().getCurrentJob().getSalonID(),  positions, shopName, username, telephone, tag, type);        
    }

    @Override
    public JSDailyExpensesList getDailyExpensesList(long currentTime, int page, int pageSize) throws NdException {
    	// 查询所在月份第一天至最后一天 23:59:59
    	Calendar instance = Calendar.getInstance();
    	// currentTime is read as milliseconds, and only its year and month are used.
    	instance.setTimeInMillis(currentTime);
    	int year = instance.get(Calendar.YEAR);
    	// Calendar.MONTH is zero-based, which is why both formats below add 1.
    	int month = instance.get(Calendar.MONTH);
        // Both ends default to the current time in seconds, so a parse failure below still leaves
        // a value to send.
        long startTime = TimeUtil.currentSeconds();
        long endTime = TimeUtil.currentSeconds();

        try {
            // Always the first day of the month. For example, a timestamp in March of year Y gives
            // "Y-03-01".
            String startDate = String.format("%d-%02d-%02d", year, (month + 1), 1);
            startTime = TimeUtil.parseDate(startDate);
        } catch (ParseException e) {
            // The error is only printed, and startTime keeps its current-time default.
            e.printStackTrace();
        }

        try {
            String endDate = String.format("%d-%02d-%02d %02d:%02d:%02d", year, (month + 1),
                    instance.getActualMaximum(Calendar.DATE), 23, 59, 59);
            endTime = TimeUtil.parseDateWithFormat(endDate, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            // As above, a failure leaves endTime at the current time.
            e.printStackTrace();
        }
        return NetClient.getDailyExpenses(ApiManager.getAccountManager().getCurrentJob().getBrandID(),  ApiManager.getAccountManager().getCurrentJob().getSalonID(), startTime, endTime, page, pageSize);
    }

    @Override
    public JSDailyExpensesTypeList getDailyExpensesTypeList()
            throws NdException {
        return NetClient.getDailyExpenseTypes(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID());
    }

    @Override
    public JSReturnVisit getSaleLostVisits(String id, int page) throws NdException {
        JsJob job = ApiManager.getAccountManager().getCurrentJob();
        // The id and page are passed through to the market client's pending-visit query.
        return MarketNetClient.fetchPendingReturnVisit(job.getBrandID(), job.getSalonID(), id, page);
    }

    @Override
    public void verifyDailyExpense(String recordId) throws NdException {
        // Only the record id is sent, and no status value is supplied from here.
        NetClient.updateStatusById(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), recordId);        
    }

    @Override
    public JsSalon getSalon() throws NdException {
       return NetClient.getSalon(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID());
    }

    @Override
    public List<JSSuggestionBox> getSuggestions(String name, int page) throws NdException {
        JsJob job = ApiManager.getAccountManager().getCurrentJob();
        return MarketNetClient.fetchSuggestionBoxes(job.getBrandID(), job.getSalonID(), name, page);
    }

    @Override
    public void deleteDailyExpense(String suggestionBoxId) throws NdException {
        // The suggestionBoxId argument is sent as the id of the daily expense to delete.
        NetClient.deleteDailyExpense(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), suggestionBoxId);        
    }

    @Override
    public JsBrand getBrand() throws NdException {
        // Unlike the other methods, this one needs only the brand id, not the salon id.
        return NetClient.getBrand(ApiManager.getAccountManager().getCurrentJob().getBrandID());
    }
}
