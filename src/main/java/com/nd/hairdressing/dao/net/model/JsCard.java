/*
 * Models a member card as mapped from JSON: its id and serial number, status, pay password,
 * outstanding debt and counted services. It also has four nested parts (account, owner, kind and
 * debt), whose JSON keys Gson maps via SerializedName. The constructor pre-builds every nested
 * object and the service list, so the display helpers can dereference them straight away. Those
 * helpers turn the balance, the debt and the service counts into display text. The balance becomes
 * either a string resource or a red debt span, and the remaining or granted counts are summed or
 * joined from the accumulation services.
 */
package com.nd.hairdressing.dao.net.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JsCard implements BaseType
{
	public static final long								ID_CASH				= -10001;
	public static final long								ID_OTHERCARD		= -10003;

	public static final int								STATUS_DELETE		= -2;
	public static final int								STATUS_INVALID		= -1;
	public static final int								STATUS_UNUSED		= 0;
	public static final int								STATUS_USED			= 1;

	private static final long							serialVersionUID	= 1L;
	private String										id;
	@SerializedName("serial_num")
	private String										serialNum;
	@SerializedName("accumulation_services")
	private ArrayList<JsAccumulationService>			accumulationServices;
	private String										payPwd;
	private int											status;
	private double										debtTotal;

	private JsVipAccount								account;
	private JsVipOwner									owner;
	private JSVipKind									kind;
	private JsVipDebt									debt;

	/**
	 * Pre-creating the nested objects lets getAccountDue, getDebtTotal and toString call into
	 * account, debt, owner and kind without null checks; a setter that passes null undoes this.
	 */
	public JsCard()
	{
		accumulationServices = new ArrayList<JsAccumulationService>();
		kind = new JSVipKind();
		owner = new JsVipOwner();
		account = new JsVipAccount();
		debt = new JsVipDebt();
	}

	/**
	 * Non-static inner class holding the owner's id, name, sex and mobile under the JSON keys cid,
	 * name, sex and mobile.
	 */
	public class JsVipOwner implements BaseType
	{
		@SerializedName("cid")
		private String	ownerID;
		@SerializedName("name")
		private String	ownerName;
		@SerializedName("sex")
		private String	ownerSex;
		@SerializedName("mobile")
		private String	ownerMobile;

		public String getOwnerID()
		{
			return ownerID;
		}

		public String getOwnerMobile()
		{
			return ownerMobile;
		}

		public String getOwnerName()
		{
			return ownerName;
		}

		public String getOwnerSex()
		{
			return ownerSex;
		}

		public void setOwnerID( String ownerID )
		{
			this.ownerID = ownerID;
		}

		public void setOwnerMobile( String ownerMobile )
		{
			this.ownerMobile = ownerMobile;
		}

		public void setOwnerName( String ownerName )
		{
			this.ownerName = ownerName;
		}

		public void setOwnerSex( String ownerSex )
		{
			this.ownerSex = ownerSex;
		}
	}

	/**
	 * Holds the balance, the score and the pay-password flag, which it keeps in two forms: the
	 * integer disable_pay_password from JSON and a boolean set in code.
	 */
	public class JsVipAccount implements BaseType
	{
		@SerializedName("id")
		private String	accountID;
		@SerializedName("balance")
		private double	accountBanlance;
		@SerializedName("score")
		private String	accountScore;
		@SerializedName("disable_pay_password")
		private int		disablePayPassword;
		private boolean	accountDisablePayPassword;
		private double	given;

		public JsVipAccount()
		{
			// -100 is a sentinel; while the integer still holds it, getAccountDisablePayPassword
			// falls back to the boolean.
			disablePayPassword = -100;
			given = 0d;
		}

		public double getAccountBanlance()
		{
			return accountBanlance;
		}

		/**
		 * The boolean wins when it is true or when the integer still equals -100; otherwise only
		 * an integer of 1 means disabled. E.g. integer 1 with boolean false gives true, integer 0
		 * with boolean false gives false, and integer 0 with boolean true gives true.
		 */
		public boolean getAccountDisablePayPassword()
		{
			if ( disablePayPassword == -100 || accountDisablePayPassword )
			{
				return accountDisablePayPassword;
			}
			else
			{
				if ( disablePayPassword == 1 )
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}

		public String getAccountID()
		{
			return accountID;
		}

		public String getAccountScore()
		{
			return accountScore;
		}

		public double getGiven()
		{
			// A NaN given amount is reset to 0 and stored, so later reads and toString also see 0.
			if ( Double.isNaN( given ) )
			{
				given = 0d;
			}
			return given;
		}

		public void setAccountBanlance( double accountBanlance )
		{
			this.accountBanlance = accountBanlance;
		}

		public void setAccountDisablePayPassword( boolean accountDisablePayPassword )
		{
			this.accountDisablePayPassword = accountDisablePayPassword;
		}

		public void setAccountID( String accountID )
		{
			this.accountID = accountID;
		}

		public void setAccountScore( String accountScore )
		{
			this.accountScore = accountScore;
		}

		public void setGiven( double given )
		{
			this.given = given;
		}
	}

	public class JSVipKind implements BaseType
	{
		@SerializedName("id")
		private String	kindID;
		@SerializedName("type")
		private int		kindType;
		@SerializedName("name")
		private String	kindName;

		public String getKindID()
		{
			return kindID;
		}

		public String getKindName()
		{
			return kindName;
		}

		public int getKindType()
		{
			return kindType;
		}

		public void setKindID( String kindID )
		{
			this.kindID = kindID;
		}

		public void setKindName( String kindName )
		{
			this.kindName = kindName;
		}

		public void setKindType( int kindType )
		{
			this.kindType = kindType;
		}
	}

	/**
	 * Debt details; of these, only total is read elsewhere in this class, as the fallback in
	 * getDebtTotal.
	 */
	public class JsVipDebt implements BaseType
	{
		private double	price;
		@SerializedName("enable_money_min")
		private double	enableMOneyMin;
		private double	total;

		public double getEnableMOneyMin()
		{
			return enableMOneyMin;
		}

		public double getPrice()
		{
			return price;
		}

		public double getTotal()
		{
			return total;
		}

		public void setEnableMOneyMin( double enableMOneyMin )
		{
			this.enableMOneyMin = enableMOneyMin;
		}

		public void setPrice( double price )
		{
			this.price = price;
		}

		public void setTotal( double total )
		{
			this.total = total;
		}
	}

	public JsVipAccount getAccount()
	{
		return account;
	}

	public String getAccountDue()
	{
		// A negative balance is shown as a positive amount after the debt label; e.g. -25.5
		// formats 25.5. Zero and positive balances go through the JCard_style_1 format resource
		// instead.
		if ( account.getAccountBanlance() < 0 )
		{
			return "欠款 " + Utils.formatMoney( Math.abs( account.getAccountBanlance() ) ) + "元";
		}
		else
		{
			return HairApp.getAppContext().getString( R.string.JCard_style_1, Utils.formatMoney( account.getAccountBanlance() ) );
		}
	}

	public String getAccountDueNum()
	{
		// The remaining count comes from getServiceRemaindCount; the debt suffix appears only when
		// getDebtTotal is above zero.
		if ( getDebtTotal() > 0d )
		{
			return getServiceRemaindCount() + "次    欠尾款 " + Utils.formatMoney( getDebtTotal() ) + "元";
		}
		else
		{
			return getServiceRemaindCount() + "次";
		}
	}

	/**
	 * A negative balance is shown as a debt in red.
	 */
	public SpannableString getAccountWithColor()
	{
		SpannableString ss1;
		// Produces the same texts as getAccountDue, but the debt text gets a red foreground span
		// across its full length.
		if ( account.getAccountBanlance() < 0 )
		{
			ss1 = new SpannableString( "欠款 " + Utils.formatMoney( Math.abs( account.getAccountBanlance() ) ) + "元" );
			ss1.setSpan( new ForegroundColorSpan( Color.RED ), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		}
		else
		{
			ss1 = new SpannableString( HairApp.getAppContext().getString( R.string.JCard_style_1, Utils.formatMoney( account.getAccountBanlance() ) ) );
		}
		return ss1;
	}

	public List<JsAccumulationService> getAccumulationServices()
	{
		return accumulationServices;
	}

	/**
	 * A card-level debtTotal of exactly 0 defers to debt.getTotal(); any nonzero value, including
	 * a negative one, is returned as is.
	 */
	public double getDebtTotal()
	{
		if ( debtTotal == 0d )
		{
			return debt.getTotal();
		}
		else
		{
			return debtTotal;
		}
	}

	public String getDueStr()
	{
		return "欠尾款 " + Utils.formatMoney( getDebtTotal() ) + "元";
	}

	public String getId()
	{
		return id;
	}

	public JSVipKind getKind()
	{
		return kind;
	}

	public JsVipOwner getOwner()
	{
		return owner;
	}

	public String getPayPwd()
	{
		return payPwd;
	}

	public String getSerialNum()
	{
		return serialNum;
	}

	/**
	 * Sums num minus numUsed over all services; e.g. (10 granted, 3 used) and (5, 5) give 7 + 0 =
	 * 7. A null list counts as 0.
	 */
	public int getServiceRemaindCount()
	{
		if ( accumulationServices == null )
		{
			return 0;
		}

		int remaindCount = 0;
		for ( JsAccumulationService s : accumulationServices )
		{
			remaindCount += ( s.getNum() - s.getNumUsed() );
		}
		return remaindCount;
	}

	public int getStatus()
	{
		return status;
	}

	/**
	 * A positive debt replaces the per-service remaining list entirely rather than being appended
	 * to it.
	 */
	public String getTreatmentAccountDueNum()
	{
		if ( getDebtTotal() > 0d )
		{
			return "欠尾款 " + Utils.formatMoney( getDebtTotal() ) + "元";
		}
		else
		{
			return getTreatmentServiceRemaindStr();
		}
	}

	/**
	 * Builds "name*remaining" entries joined by ", "; e.g. A(10,3) and B(5,5) give "A*7, B*0". The
	 * separator is added only while another element follows, so nothing trails the last entry.
	 */
	public String getTreatmentServiceRemaindStr()
	{
		if ( accumulationServices == null )
		{
			return "";
		}

		StringBuffer buffer = new StringBuffer();
		Iterator<JsAccumulationService> iterator = accumulationServices.iterator();
		while ( iterator.hasNext() )
		{
			JsAccumulationService s = iterator.next();
			buffer.append( s.getName() ).append( "*" ).append( ( s.getNum() - s.getNumUsed() ) );
			if ( iterator.hasNext() == true )
			{
				buffer.append( ", " );
			}
		}

		return buffer.toString().trim();
	}

	/**
	 * Uses the same layout as getTreatmentServiceRemaindStr, but with the granted num, ignoring
	 * numUsed.
	 */
	public String getTreatmentServiceStr()
	{
		if ( accumulationServices == null )
		{
			return "";
		}

		StringBuffer buffer = new StringBuffer();
		Iterator<JsAccumulationService> iterator = accumulationServices.iterator();
		while ( iterator.hasNext() )
		{
			JsAccumulationService s = iterator.next();
			buffer.append( s.getName() ).append( "*" ).append( ( s.getNum() ) );
			if ( iterator.hasNext() == true )
			{
				buffer.append( ", " );
			}
		}

		return buffer.toString().trim();
	}

	public void setAccount( JsVipAccount account )
	{
		this.account = account;
	}

	public void setAccumulationServices( ArrayList<JsAccumulationService> accumulationServices )
	{
		this.accumulationServices = accumulationServices;
	}

	public void setDebtTotal( double debtTotal )
	{
		this.debtTotal = debtTotal;
	}

	public void setId( String id )
	{
		this.id = id;
	}

	public void setKind( JSVipKind kind )
	{
		this.kind = kind;
	}

	public void setOwner( JsVipOwner owner )
	{
		this.owner = owner;
	}

	public void setPayPwd( String payPwd )
	{
		this.payPwd = payPwd;
	}

	public void setSerialNum( String serialNum )
	{
		this.serialNum = serialNum;
	}

	public void setStatus( int status )
	{
		this.status = status;
	}

	@Override
	public String toString()
	{
		// Reads through owner, kind and account, so those nested objects must be non-null; given
		// comes via account.getGiven(), which may also reset a NaN.
		return "JsCard [id=" + id + ", ownerID=" + owner.getOwnerID() + ", ownerName=" + owner.getOwnerName() + ", ownerSex=" + owner.getOwnerSex() + ", ownerMobile=" + owner.getOwnerMobile()
		        + ", kindID=" + kind.getKindID() + ", kindType=" + kind.getKindType() + ", kindName=" + kind.getKindName() + ", serialNum=" + serialNum + ", accountID=" + account.getAccountID()
		        + ", accountBanlance=" + account.getAccountBanlance() + ", accountScore=" + account.getAccountScore() + ", accountDisablePayPassword=" + account.getAccountDisablePayPassword()
		        + ", accumulation_services=" + accumulationServices + ", payPwd=" + payPwd + ", debtTotal=" + debtTotal + ", given=" + account.getGiven() + "]";
	}

}
