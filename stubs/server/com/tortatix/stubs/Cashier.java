package com.tortatix.stubs;

import java.util.Map;

/**
 * Stand-in for the web cashier pay.example/app_api.php that the SDK's pay page loads: a plain
 * page that shows the order as unpaid. Nothing here takes a payment or marks an order paid.
 */
final class Cashier {

	private Cashier() {
	}

	static String page(Map<String, String> p) {
		return "<html><head><meta charset=\"utf-8\"><title>收银台</title></head><body><h3>收银台</h3>"
				+ "<p>订单号：" + StubServer.escape(p.get("game_order_id")) + "</p>"
				+ "<p>金额：" + StubServer.escape(p.get("amount")) + "</p>"
				+ "<p>支付状态：未支付</p><p>暂不支持在线支付。</p>"
				+ "<script>window.sdk178 && sdk178.setPayFinished(false);</script></body></html>";
	}
}
