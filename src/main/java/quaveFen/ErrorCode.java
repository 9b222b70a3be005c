/*
 * Integer error codes grouped by thousands, plus small negative business codes, with a classifier
 * that maps a code to one of the KIND_ bytes. classifyError works on the negated code. A
 * last-two-digits value of 3 gives KIND_TWO. A thousands group from -1000 to -5000 gives
 * KIND_NONE. Everything else gives KIND_THREE.
 */
package quaveFen;

public class ErrorCode {
    /**
     * 执行成功，无错误
     */
    public static final int SUCCESS = 0;
    /**
     * Group bases are multiples of -1000; classifyError truncates a code to its thousands group,
     * so -2052 falls in GROUP_2000.
     */
    public static final int GROUP_1000 = -1000;//WUP协议相关错误
    public static final int GROUP_2000 = -2000;// 网络相关错误,服务器错误
    public static final int GROUP_3000 = -3000; //溯源协议（QOM错误码)
    public static final int GROUP_4000 = -4000; //逻辑错误
    public static final int GROUP_5000 = -5000; //逻辑错误 未计算
    public static final int GROUP_6000 = -6000; //逻辑错误 未计数
    public static final int GROUP_7000 = -7000; //逻辑错误 含广告
    public static final int GROUP_8000 = -8000; //逻辑错误 无广告
    public static final int ERROR_UNKNOWN = -99999;//未定义错误
    public static final int ERROR_MINUS_1 = -1;//其他业务错误
    public static final int ERROR_MINUS_2 = -2;//其他业务错误 执行异常
    public static final int ERROR_MINUS_3 = -3;//其他业务错误 抛异常
    public static final int ERROR_MINUS_4 = -4;//SeqId表未初始化
    public static final int ERROR_MINUS_5 = -5;// 数据解析错误
    public static final int ERROR_MINUS_6 = -6;// 服务器没有返回广告

    public static final int ERROR_MINUS_7 = -7;// 服务器返回广告字段为空

    public static final int ERROR_MINUS_51 = -51;//业务逻辑处理异常
    public static final int ERROR_MINUS_52 = -52;//网络错误404
    public static final int ERROR_MINUS_53 = -53;//网络错误代理
    public static final int ERROR_MINUS_54 = -54;//网络错误404, 注册失败
    public static final int ERROR_MINUS_55 = -55;//每天每类别达到展示次数上限
    public static final int ERROR_MINUS_56 = -56;//发现类别中所有内载都已展示
    public static final int ERROR_MINUS_57 = -57;//一个欢迎文件展示次数达到上限
    public static final int ERROR_MINUS_58 = -58;//两个需要关闭文件上传，但不再获取服务器配置
    public static final int ERROR_MINUS_59 = -59;//主题展示改由服务器控制
    public static final int ERROR_MINUS_60 = -60;//上传服务器，但未返回
    public static final int ERROR_MINUS_61 = -61;//全网下无摇一摇数据
    public static final int ERROR_MINUS_62 = -62;//bannerAD没获取到行为表
    public static final int ERROR_MINUS_63 = -63;//行为表中不存在编辑器推广（对应wup：enterApp）

    public static final int ERROR_MINUS_64 = -64;//实验不显示

    public static final int ERROR_MINUS_101 = -101;//主进程未注册
    public static final int ERROR_MINUS_102 = -102;//未初始化
    public static final int ERROR_MINUS_103 = -103;//填写字段不合法
    public static final int ERROR_MINUS_104 = -104;//没通讯录权限

    /**
     * Result values returned by classifyError.
     */
    public static final byte KIND_NONE = 0;
    public static final byte KIND_ONE = 1;
    public static final byte KIND_TWO = 2;
    public static final byte KIND_THREE = 3;
    
    /**
     * 错误分类
     *@param errorType
     * @return 末两位为3时 KIND_TWO<br> 属于 -1000 至 -5000 组时 KIND_NONE<br> 其他 KIND_THREE
     */
    public static byte classifyError(int errorType) {
    	byte byteKind = KIND_NONE;
    	// Negating first makes the usual negative codes positive, so % 100 yields their last two
    	// digits: -2003 gives 2003 and a remainder of 3, which the next check turns into KIND_TWO.
    	// A positive input keeps a negative remainder and never matches that check.
    	int negated = -errorType;
    	int modValue = negated % 100;
    	if (-modValue == ERROR_MINUS_3) {
    		byteKind = KIND_TWO;
    	}else {
    		// Integer division drops the last three digits: -4051 gives 4051, then 4, then -4000,
    		// which is GROUP_4000. Any code from -1 to -999 yields 0 and falls to the default
    		// case.
    		int baseValue = -((negated / 1000) * 1000);
    		switch (baseValue) {
    		case GROUP_1000:  
			case GROUP_2000: 
			case GROUP_3000: 
			case GROUP_4000: 
			case GROUP_5000: {
				byteKind = KIND_NONE;
				break;
			}case GROUP_6000:{
				byteKind = KIND_THREE;
				break;
			}case GROUP_7000: 
			case GROUP_8000: {
				byteKind = KIND_THREE;
				break;
			}
			default:
				byteKind = KIND_THREE;
				break;
			}
    	}
		return byteKind;
    }

}
