package sylavo.mvp;

import android.app.Activity;

/**
 * MVPView顶层接口
 */
public interface MvpView {

    /**
     * 显示loaidng等待框
     * @param msg
     * @return : void
     */
    void showLoading(String msg);

    /**
     * 隐藏loading框
     */
    void hideLoading();

    /**
     * 显示错误信息
     * @param
     */
    void onError(int code,Object... args);

    /**
     * 显示toast信息
     */
    void toast(String msg);

    /**
     * 返回当前绑定Activity
     * @return
     */
    Activity getActivity();

}
