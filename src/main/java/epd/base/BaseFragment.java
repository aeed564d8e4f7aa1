/*
 * Base fragment that inflates its layout once, keeps that view in a field and hands the same view
 * back whenever the view is recreated. On the first inflation, onCreateView runs the subclass
 * setup hook onActivityCreated(View, Bundle) and then loadData, which ends in onOpenPageEvent.
 * setOnClickEvent runs on every call. Visibility hints update isVisible and call onVisible, which
 * loads data again, or onInVisible.
 */
package epd.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.talnora.core.tools.EfunLogUtil;

public abstract class BaseFragment extends Fragment{

    /**
     * Mirrors the last user-visible hint, as set in setUserVisibleHint.
     */
    protected boolean isVisible;
    /**
     * Set true on each onCreateView and false in onDestroyView, so it tracks whether a view
     * currently exists.
     */
    public boolean isPrepared = false;

    private String typeId;
    /**
     * BaseWebFragment.loadData loads this address in preference to the "Url" argument.
     */
    private String requestUrl;//记录url

    public String getTypeId() {return typeId;}
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EfunLogUtil.logI(this.getClass().getName() + ":onCreate");
    }

    protected FrameLayout containerView;// 视图容器
    protected View childView;//视图

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        EfunLogUtil.logI(this.getClass().getName() + ":onCreateView");
        // childView is a field, so it outlives onDestroyView; a later onCreateView on the same
        // instance reuses it instead of inflating again.
        if (childView == null) {
            if (getArguments() != null) {
                // The arguments are captured only on first inflation; if they change afterwards,
                // mBundle keeps the old ones.
                mBundle = getArguments();
            }
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            childView = inflater.inflate(LayoutId(), container,false);
            isAgain = false;
        } else {
            isAgain = true;
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误
        ViewGroup parent = (ViewGroup) childView.getParent();
        // A cached view counts as a repeat opening, so onActivityCreated and loadData are skipped
        // below; one still attached to an old parent is taken off it first.
        if (parent != null) {
            parent.removeView(childView);
        }

        isPrepared = true;//视图呗创建

        if (!isAgain){
            onActivityCreated(childView,mBundle);
            loadData();
        }
        // Runs on every call, including for a cached view, so listeners set here are applied each
        // time the view is returned.
        setOnClickEvent();
        return childView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared=false;
        EfunLogUtil.logI(this.getClass().getName() + ":onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EfunLogUtil.logI(this.getClass().getName() + ":onDestroy");
    }

    protected boolean isAgain;//是否重复打开
    protected Bundle mBundle;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back from the superclass rather than taken from the parameter.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
    }

    protected void onInVisible() {}

    /**
     * loadData runs on every visible hint, so it can run again after the first load done by
     * onCreateView.
     */
    protected void onVisible() {
        loadData();
    }

    protected void loadData() {
        onOpenPageEvent();
    }

    protected void onOpenPageEvent() {}

    /**
     * This overload takes the inflated view and the arguments, unlike
     * Fragment.onActivityCreated(Bundle); it is called once per inflation.
     */
    protected abstract void onActivityCreated(View mView, final Bundle mBundle);

    /**
     * 设置点击事件
     */
    protected void setOnClickEvent() {}

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取布局
     */
    protected abstract int LayoutId();

    /**
     * 获取模块ID
     */
    protected abstract String getModuleId();

}
