package quaveFen;

public class AdModelBuilder {
	public static com.tencent.qqpim.discovery.internal.model.a_2 buildSimpleAd(com.tencent.qqpim.discovery.internal.protocol.h0_2 simpleAd) {
		com.tencent.qqpim.discovery.internal.model.a_2 adModel = null;
		
		int currTimeStamp = (int) (System.currentTimeMillis() / 1000);
		// The expiry field is in seconds, like currTimeStamp. An ad whose expiry is already past
		// is logged and dropped, so callers must handle null.
		if (simpleAd.e.f < currTimeStamp) {
			ReportLogger.log(simpleAd.e.d + " | " + simpleAd.e.c + " 广告时间过期,请调整手机本地时间为北京时间！！！");
			return null;
		}
		
		adModel = new com.tencent.qqpim.discovery.internal.model.a_2();
		com.tencent.qqpim.discovery.internal.model.f_2 adItemModel = new com.tencent.qqpim.discovery.internal.model.f_2();
		
		adItemModel.a = true;
		
		adItemModel.b = simpleAd.e.b;
		adItemModel.c = simpleAd.e.c;
		adItemModel.d = simpleAd.e.d;
		adItemModel.e = simpleAd.e.e;
		adItemModel.f = simpleAd.e.g;	
		// Simple ads sign with simpleAd.c as the layout part and e.c followed directly by e.d as
		// the id part, with no extra part.
		adItemModel.B = buildSign(simpleAd.c + "", simpleAd.e.c + simpleAd.e.d, null);
		adModel.e = adItemModel;
		
		adItemModel.h = simpleAd.c;
		adModel.a = 2;
		adItemModel.i = (int) simpleAd.e.f;
		return adModel;
	}
	
	public static com.tencent.qqpim.discovery.internal.model.a_2 buildAd(com.tencent.qqpim.discovery.internal.protocol.i0_2 ad, int layoutNo) {
		com.tencent.qqpim.discovery.internal.model.a_2 adModel = null;
		
		int currTimeStamp = (int) (System.currentTimeMillis() / 1000);
		// ad.a.a is the expiry in seconds. Past-due ads are logged and null is returned before any
		// model is built.
		if (ad.a.a < currTimeStamp) {
			ReportLogger.log(ad.a.e + " 广告时间过期,请调整手机本地时间为北京时间！！！");
			return null;
		}
		
		adModel = new com.tencent.qqpim.discovery.internal.model.a_2();
		com.tencent.qqpim.discovery.internal.model.f_2 adItemModel = new com.tencent.qqpim.discovery.internal.model.f_2();
		adModel.e = adItemModel;
		adItemModel.h = layoutNo;
		adModel.a = 2;
		adModel.b = ad.d;
		adModel.c = ad.e;
		
		adItemModel.C = ad.c;
		adItemModel.E = ad.f;
		
		// base
		adItemModel.i = ad.a.a;
		// app
		com.tencent.qqpim.discovery.internal.protocol.j_2 app = ad.a.b;
		if (null != app) {
			adItemModel.m = app.a;
			adItemModel.n = app.b;
			adItemModel.o = app.c;
			adItemModel.p = app.h;
			adItemModel.q = app.d;
			adItemModel.r = app.e;
			adItemModel.s = app.f;
			adItemModel.t = app.i;
			adItemModel.u = app.j;
			adItemModel.l = app.g;
			adItemModel.Q = app.k;
		}
		// creative
		com.tencent.qqpim.discovery.internal.protocol.i_2 creative = ad.a.c;
		if (null != creative){
			adItemModel.x = creative.a;
			adItemModel.y = creative.b;
			adItemModel.z = creative.c;
			adItemModel.J = creative.d;
			adItemModel.N = creative.e;
			adItemModel.O = creative.g;
			adItemModel.P = creative.i;
			
			com.tencent.qqpim.discovery.internal.protocol.w_2 creativeVideo = creative.k;
			// Picture fields are copied only when a video block is present, and each picture slot
			// is read directly.
			if (null != creativeVideo) {
				adItemModel.S = creativeVideo.a;
				adItemModel.T = creativeVideo.b;
				
				com.tencent.qqpim.discovery.internal.protocol.u_2 creativePic = creative.j;
				adItemModel.U = creativePic.a.a;
				adItemModel.V = creativePic.b.a;
				adItemModel.W = creativePic.c.a;
				adItemModel.X = creativePic.d.a;
				adItemModel.Y = creativePic.e.a;
				adItemModel.Z = creativePic.f.a;
				adItemModel.a0 = creativePic.g.a;
				adItemModel.b0 = creativePic.h.a;
				adItemModel.c0 = creativePic.i.a;
				adItemModel.d0 = creativePic.j.a;
				adItemModel.e0 = creativePic.k.a;
			}
		}
		// flag
		com.tencent.qqpim.discovery.internal.protocol.k_2 flag = ad.a.f;
		if (null != flag) {
			adItemModel.F = flag.a;
			adItemModel.G = flag.b;
			adItemModel.H = flag.c;
			// K is set only when d is exactly 1. M is set only when f is exactly 0.
			adItemModel.K = flag.d == 1;
			adItemModel.L = ad.a.f.e;
			adItemModel.M = ad.a.f.f == 0;
			adItemModel.R = ad.a.f.g;
		}
		adItemModel.A = ad.a.d;
		// adid
		adItemModel.g = String.valueOf(ad.a.e);
		// build sign
		String signExtra = null;
		int srcType = null != creative ? creative.a : 0;
		// Only source types 10, 11 and 12 append the type to the sign. For layout 5, ad 123 and
		// type 11, the signed string is "5|123|11".
		if (srcType == 10 || srcType == 11 || srcType == 12) {
			signExtra = ad.a.c.a + "";
		}
		adItemModel.B = buildSign(layoutNo + "", ad.a.e + "", signExtra);

		// Any non-empty action list sets j, even with no type 2 action. Only the first type 2
		// action supplies w, and v is then fixed at 300.
		if (null != ad.b && !ad.b.isEmpty()) {
			adItemModel.j = true;
			for (com.tencent.qqpim.discovery.internal.protocol.a0_2 action : ad.b) {
				if (action.a == 2) {
					adItemModel.w = action.b;
					adItemModel.v = 300;
					break;
				}
			}
		}
		return adModel;
	}
	
	// 签名串：layoutId|adsId，extraStr 不为 null 时再追加 |extraStr
	private static String buildSign(String layoutId, String adsId, String extraStr) {
		StringBuilder sb = new StringBuilder();
		sb.append(layoutId);
		sb.append("|");
		sb.append(adsId);
		if (null != extraStr) {
			sb.append("|");
			sb.append(extraStr);
		}
		// The joined string is digested first, then the digest is encoded.
		return SignUtils.encode(SignUtils.digest(sb.toString()));
	}
}
