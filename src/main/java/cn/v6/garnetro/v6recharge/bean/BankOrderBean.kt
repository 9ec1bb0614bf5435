package cn.v6.garnetro.v6recharge.bean

/**
 * Plain mutable holder. Every field is nullable except amount, which stays 0 when unset. Nothing
 * here checks or fills the fields.
 */
class BankOrderBean {
    /**
     *
     * reqOrderNo	String	订单号 商户自己生成的
     * orgId	    String	商户企业号
     * description	String	商品描述
     * subject	    String	订单的主题信息
     * tranno	String	流水号
     * amount	int	    充值的价格
     * currency	String	支付币种
     * tradeType	String	交易类型
     * merchId	String	签名参数，商户号
     * source	String	签名存储参数KEY
     * version	String	版本号
     * signature	String	签名
     *
     */
    var reqOrderNo: String? = null
    var orgId: String? = null
    var description: String? = null
    var subject: String? = null
    var tranno: String? = null
    var amount: Int = 0
    var currency: String? = null
    var tradeType: String? = null
    var merchId: String? = null
    var source: String? = null
    var version: String? = null
    var signature: String? = null
}
