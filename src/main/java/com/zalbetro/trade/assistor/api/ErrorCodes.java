/*
 * Maps numeric result codes to user-facing Chinese messages in one static bidirectional map filled
 * once when the class loads. getMessage looks a code up and falls back to the 9999 failure text,
 * while getCodeByMessage goes the other way, from a message back to its code.
 */
package com.zalbetro.trade.assistor.api;

public class ErrorCodes {
    /**
     * A BidiMap keeps keys and values one-to-one, so putting the same message text a second time
     * drops the earlier code that held it; each text below must stay distinct for the reverse
     * lookup to work. Keys are autoboxed Integers.
     */
    private final static org.apache.commons.collections.BidiMap messages = new org.apache.commons.collections.bidimap.DualHashBidiMap();
    static {
        messages.put(9999, "失败");
        messages.put(6000, "参数缺失");
        messages.put(6003, "用户不存在");
        messages.put(6004, "验证码错误");
        messages.put(6005, "用户登录密码错误");
        messages.put(6006, "当前密码错误第3次，密码错误超过6次帐户将被锁定！");
        messages.put(6007, "检验码错误");
        messages.put(6008, "短信发送申请过于频繁");
        messages.put(6009, "已达到本日短信发送上限");
        messages.put(6010, "当前没有数据信息");
        messages.put(6011, "支付密码错误，请重新输入");
        messages.put(6012, "当前功能不可用");
        messages.put(6018, "当前商品已经下架了");
        messages.put(6019, "当前商品价格已发生变化");
        messages.put(6020, "当前商品库存不足");
        messages.put(6021, "商品信息异常");
        messages.put(6022, "可用余额不足");
        messages.put(6023, "超时赔付配置错误");
        messages.put(6024, "商品小类不存在");
        messages.put(6026, "您尚未登录");
        messages.put(6027, "登录密码位数不足");
        messages.put(6028,"您已设置【账户锁定】，不能支付");
        messages.put(6029,"您不是买家用户，不能支付");
        messages.put(6030,"订单不存在");
        messages.put(6031,"当前账户已经被冻结了 无法支付");
        messages.put(6032,"订单状态异常");
        messages.put(6033,"Session失效，客户端需要重新登录");
        messages.put(6035,"qq格式有误");
        messages.put(6036,"邮箱格式有误");
        messages.put(6037,"手机号有误");
        messages.put(6038,"绑定失败，验证码已失效");
        messages.put(6039,"当前区服暂时没有商品");
        messages.put(6040,"目前没有更多商品了");
        messages.put(6041,"还没有产生交易记录");
        messages.put(6042,"目前没有更多交易记录了");
        messages.put(6043,"还没有产生收支记录");
        messages.put(6044,"目前没有更多收支记录了");
        messages.put(6045,"收件箱是空的");
        messages.put(6046, "该手机号已注册或已绑定账户");
        messages.put(6047, "验证码已发送，请稍后再试");
        messages.put(6048,"密码错误超过6次，账户已被锁定，3小时候后自动解锁或联系客服解除锁定");
        messages.put(6051, "当前已经是最新版本");
        messages.put(6052,"手机号已被注册");
        messages.put(6053,"还没有商品");
        messages.put(6054,"您账户绑定的手机号信息有误，请核对手机号");
        messages.put(6055, "旧密码有误");

        // These codes share one key space with those above, so a code put twice keeps only its
        // later text; 6001 and 6002 fall between the earlier 6000 and 6003.
        messages.put(9000, "支付成功");
        messages.put(8000, "正在处理中");
        messages.put(4000, "支付失败");
        messages.put(6001, "用户中途取消");
        messages.put(6002, "网络连接出错");
    }
    public static int getCodeByMessage(String message){
        // The message must match one of the texts put above exactly, or getKey returns null and
        // the toString call throws NullPointerException; passing the 9999 text gives back 9999.
        return Integer.parseInt(messages.getKey(message).toString());
    }
    public static String getMessage(int code){
        // A code not put above gets the general failure text of 9999.
        Object message = messages.get(code);
        return (message == null ? messages.get(9999) : message).toString();
    }
}
