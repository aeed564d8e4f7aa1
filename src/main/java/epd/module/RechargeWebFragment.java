/*
 * Recharge page fragment whose getUrl reads the epd_page_recharge_url string resource and appends
 * the Params argument as a query string.
 */
package epd.module;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import epd.base.BaseRechargeWebFragment;

/**
 * The recharge page: the setting epd_page_recharge_url, with the "Params" argument (a query
 * string) appended.
 */
public class RechargeWebFragment extends BaseRechargeWebFragment {

    public static final String PARAMS = "Params";

    @Override
    protected String getModuleId() {
        return "recharge_web";
    }

    @Override
    protected String getUrl() {
        String url = EfunResourceUtil.findStringByName(getActivity(), "epd_page_recharge_url");
        String params = getArguments() == null ? null : getArguments().getString(PARAMS);
        // The query is added only when both parts are non-empty: base P with Params a=1&b=2 gives
        // P?a=1&b=2, and otherwise the resource value is returned unchanged.
        if (EfunStringUtil.isNotEmpty(url) && EfunStringUtil.isNotEmpty(params)) {
            url = url + "?" + params;
        }
        return url;
    }
}
