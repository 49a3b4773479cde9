/*
 * Turns a check-order JSON response into a LetvCheckOrder with Gson. It then parses the param1
 * string of each history order that has one as a second JSON object and stores the result in that
 * order's customMap. The finished order is wrapped in an IResponse.
 */
package com.letv.tvos.paysdk.appmodule.pay.checkorder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.application.network.IResponse;
import com.letv.tvos.paysdk.application.parser.BaseParser;
import com.letv.tvos.paysdk.appmodule.pay.model.LetvCheckOrder;
import com.letv.tvos.paysdk.appmodule.pay.model.LetvHistoryOrder;

import java.util.Map;

public final class CheckOrderParser implements BaseParser<IResponse<LetvCheckOrder>> {

	@Override
	public IResponse<LetvCheckOrder> parse(String response) {
		LetvCheckOrder order = new Gson().fromJson(response,
				new TypeToken<LetvCheckOrder>() {
		}.getType());
		for (LetvHistoryOrder historyOrder : order.orders) {
			// A null or empty param1 is skipped, and that order's customMap keeps its previous
			// value.
			if ((historyOrder.param1 == null) || (historyOrder.param1.length() <= 0))
				continue;
			// Gson reads untyped JSON numbers as Double here, so {"count":2} yields 2.0.
			Map<String, Object> customMap = new Gson().fromJson(
					historyOrder.param1, new TypeToken<Map<String, Object>>() {
					}.getType());

			historyOrder.customMap = customMap;
		}
		IResponse<LetvCheckOrder> result = new IResponse<LetvCheckOrder>();
		result.setEntity(order);
		return result;
	}
}
