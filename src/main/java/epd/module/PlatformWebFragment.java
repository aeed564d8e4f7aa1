package epd.module;

import epd.base.BaseWebFragment;

/**
 * The SDK's web pages (announcement, ads wall, pop window, member center): loads the "Url"
 * argument.
 */
public class PlatformWebFragment extends BaseWebFragment {

    @Override
    protected String getModuleId() {
        return "platform_web";
    }
}
