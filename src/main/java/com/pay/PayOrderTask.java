/*
 * Creates a payment order in the background and hands its trade number to the UnionPay plugin.
 * onPreExecute shows an uncancelable progress dialog, and doInBackground runs createOrder, which
 * POSTs MD5-signed form parameters and parses tradeNo from the reply. onPostExecute passes the
 * Boolean result to showResult. showResult relies on the dialog created in onPreExecute and on the
 * tradeNo written on the worker thread, so the task has to run through execute.
 */
package com.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;

import com.unionpay.UPPayAssistEx;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PayOrderTask extends AsyncTask {
	/**
	 * Stays null when the request fails before the response is parsed.
	 */
	private String tradeNo = null;
	private AlertDialog progressDialog;
	Activity activity;
	private String transId = "";
	private String amount = "";
	/**
	 * Both URLs enter the signature raw, then buildPayParams stores their URL-encoded form back
	 * into these fields.
	 */
	String returnUrl = "http://www.shop.example/view/pay/bf/Notify.jsp";
	String pageUrl = "http://www.shop.example/view/pay/bf/Notify.jsp";

	public PayOrderTask(Activity activity, String transId, String amount) {
		this.activity = activity;
		this.transId = transId;
		this.amount = amount;
	}

	@SuppressLint("SimpleDateFormat")
	private String buildPayParams(String memberID, String terminalID,
			String key, BigDecimal orderMoney)
			throws UnsupportedEncodingException, NoSuchAlgorithmException {

		String payID = "4010001";
		// Fourteen-digit local timestamp; the same value goes into both the signature and the
		// TradeDate parameter.
		String tradeDate = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());;
		
		String commodityName = "ABC手游助手网银宝付充值";
		String userName = "ABC手游助手网银宝付充值";
		String additionalInfo = "ABC手游助手网银宝付充值";

		String keyType = "1";

		// Converts yuan to cents and drops any further fraction: "12.34" gives 1234, and "12.345"
		// gives 1234.500, which intValue cuts to 1234.
		int totalMoney = orderMoney.multiply(new BigDecimal("100"))
				.intValue();
		String orderMoneyStr = String.valueOf(totalMoney);

		String commodityNum = "1";
		String interfaceVersion = "4.0";
		String noticeType = "0";

		// The signed text joins the fields with '|' and ends with the key, using the raw URLs, so
		// any change to their order or values changes the Signature.
		String forMd5 = (new StringBuilder()).append(memberID).append('|')
				.append(payID).append('|').append(tradeDate).append('|')
				.append(transId).append('|').append(orderMoneyStr).append('|')
				.append(pageUrl).append('|').append(returnUrl).append('|')
				.append(noticeType).append('|').append(key).toString();

		String md5 = md5(forMd5, "utf-8");
		// Encoding happens after hashing, so the signature covers the raw text while the body
		// carries the encoded text.
		commodityName = URLEncoder.encode(commodityName, "utf-8");
		userName = URLEncoder.encode(userName, "utf-8");
		additionalInfo = URLEncoder.encode(additionalInfo, "utf-8");
		pageUrl = URLEncoder.encode(pageUrl, "utf-8");
		returnUrl = URLEncoder.encode(returnUrl, "utf-8");

		// Form body of key=value pairs joined by '&'; only the five values encoded above are
		// escaped.
		StringBuilder params = new StringBuilder("");
		params.append("PayID=").append(payID);
		params.append("&").append("MemberID=").append(memberID);
		params.append("&").append("TerminalID=").append(terminalID);
		params.append("&").append("TradeDate=").append(tradeDate);
		params.append("&").append("OrderMoney=").append(orderMoneyStr);
		params.append("&").append("TransId=").append(transId);
		params.append("&").append("ReturnUrl=").append(returnUrl);
		params.append("&").append("PageUrl=").append(pageUrl);
		params.append("&").append("KeyType=").append(keyType);
		params.append("&").append("Signature=").append(md5);
		params.append("&").append("CommodityName=")
				.append(commodityName);
		params.append("&").append("CommodityAmount=").append(commodityNum);
		params.append("&").append("UserName=").append(userName);
		params.append("&").append("AdditionalInfo=")
				.append(additionalInfo);
		params.append("&").append("InterfaceVersion=")
				.append(interfaceVersion);
		params.append("&").append("noticeType=").append(noticeType);

		return params.toString();
	}

	// 发起后台请求
	private void sendOrderRequest() throws IOException,
			NoSuchAlgorithmException {

		String memberID = "YOUR_MEMBER_ID";
		String terminalID = "YOUR_TERMINAL_ID";
		String key = "YOUR_MD5_KEY";
		// A non-numeric amount throws NumberFormatException here, which createOrder reports as
		// false.
		BigDecimal orderMoney = new BigDecimal(amount);

		String postData = buildPayParams(memberID, terminalID, key, orderMoney);

		URL postUrl = new URL("http://gw.baofoo.com/payupwap");

		HttpURLConnection connection = (HttpURLConnection) postUrl
				.openConnection();

		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		connection.setUseCaches(false);
		connection.setConnectTimeout(30000);
		connection.connect();

		DataOutputStream out = new DataOutputStream(
				connection.getOutputStream());

		// writeBytes keeps only the low byte of each char, so the body depends on the non-ASCII
		// text having been URL-encoded first.
		out.writeBytes(postData);

		out.flush();
		out.close();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				connection.getInputStream()));
		// Only the first response line is read; a null line makes the parse below throw
		// NullPointerException.
		String responseLine = reader.readLine();
		reader.close();
		connection.disconnect();
		// Takes the text after "tradeNo=" up to two characters before "respCode":
		// "tradeNo=ABC&,respCode=00" gives indices 8 to 11, which is "ABC". A missing "respCode"
		// gives an end index of -3, and the call throws.
		tradeNo = responseLine.substring(responseLine.indexOf("tradeNo=") + 8,
				responseLine.indexOf("respCode") - 2);
	}

	// 创建交易订单
	protected Boolean createOrder() {
		try {
			// Any exception from encoding, hashing, the network or parsing is printed and reported
			// as false.
			this.sendOrderRequest();
			return true;
		} catch (Exception e) {
			System.out.println(e);
		}
		return false;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return createOrder();
	}

	@Override
	protected void onPostExecute(Object obj) {
		Boolean result = (Boolean) obj;
		showResult(result);
	}

	// 显示正在获取订单，显示获取结果
	protected void showResult(Boolean result) {
		progressDialog.dismiss();
		if (result) {
			// 把订单号发给手机支付插件，开始交易
			int startResult = UPPayAssistEx.startPay(activity, null, null, tradeNo,
					"00");
			// A -1 from startPay leads to a prompt whose confirm button installs the plugin
			// through InstallPluginListener.
			if (startResult == -1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("安装提示");
				builder.setMessage("请先安装支付插件");
				builder.setPositiveButton("确认", new InstallPluginListener(this));
				builder.setNegativeButton("取消", new CancelListener(this));
				builder.create().show();
			}
		} else {
			AlertDialog errorDialog = new OrderErrorDialog(this, activity);
			errorDialog.setMessage("创建订单失败");
			errorDialog.show();
		}
	}

	// 要执行的异步交易 显示正在获取订单
	@Override
	protected void onPreExecute() {
		progressDialog = new OrderProgressDialog(this, activity);
		progressDialog.setMessage("正在创建宝付支付订单");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public String md5(String s, String charsetname)
			throws UnsupportedEncodingException, NoSuchAlgorithmException {
		// Null input gives null instead of a digest.
		if (s == null)
			return null;
		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		messageDigest.update(s.getBytes(charsetname));
		byte[] digest = messageDigest.digest();
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < digest.length; i++)
			hex.append(Integer.toHexString(digest[i] & 0xff | 0xffffff00).substring(6));

		return hex.toString();
	}

}
