/*
 * Base for menu fragments that share one activity-scoped MenuViewModel. A tag click writes its
 * text into the model's keyword. While the fragment is visible, it observes the keyword and
 * stack-from-end values and passes only real changes to the changeKeyWord and changeStackFromEnd
 * hooks. initData, which onCreateView runs, must create the model before visibility changes can
 * attach observers; a visibility hint that arrives earlier does nothing.
 */
package com.jalnoren.plugin.debugsystem.base;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.plugin.debugsystem.viewmodel.MenuViewModel;

public abstract class BaseMenuFragment extends BaseFragment {

    public MenuViewModel menuViewModel;
    public String mKeyWord = null;
    public boolean isStackFromEnd;
    public BaseAdapter.OnRecyclerViewItemDataClickListener tagListener = new BaseAdapter.OnRecyclerViewItemDataClickListener<String>() {

        @Override
        public void onItemClick(String tag, int position) {
            if (menuViewModel != null) {
                menuViewModel.keyWordData.setValue(tag);
            }
        }
    };

    private void initViewModel() {
        // Scoping to the activity's ViewModelStore with the same factory gives every fragment of
        // that activity the same instance. The stack-from-end value is unboxed here, so the model
        // must already hold one.
        menuViewModel = new ViewModelProvider(getActivity().getViewModelStore(), new MenuViewModel.MenuViewModelFactory()).get(MenuViewModel.class);
        isStackFromEnd = menuViewModel.isStackFromEndData.getValue();
    }

    public void changeKeyWord(String keyWord) {

    }

    public void changeStackFromEnd(boolean stackFromEnd) {

    }

    @Override
    public void initData() {
        initViewModel();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("setUserVisibleHint ", "setUserVisibleHint " + isVisibleToUser);
        if (menuViewModel != null) {
            if (isVisibleToUser) {
                menuViewModel.keyWordData.observe(this, keyWordObserver);
                menuViewModel.isStackFromEndData.observe(this, stackFromEndObserver);
            } else {
                menuViewModel.keyWordData.removeObserver(keyWordObserver);
                menuViewModel.isStackFromEndData.removeObserver(stackFromEndObserver);
                // Clearing this makes the keyword that LiveData delivers to the re-added observer
                // differ on the next visible phase, so changeKeyWord fires again for it.
                mKeyWord = null;
            }
        }
    }

    private Observer<String> keyWordObserver = new Observer<String>() {
        @Override
        public void onChanged(String keyWord) {
            // TextUtils.equals treats two nulls as equal, so a null keyword while mKeyWord is also
            // null triggers nothing.
            if (!TextUtils.equals(mKeyWord, keyWord)) {
                mKeyWord = keyWord;
                changeKeyWord(mKeyWord);
            }
        }
    };

    private Observer<Boolean> stackFromEndObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean stackFromEnd) {
            // The Boolean is unboxed for the comparison, so only a true/false flip reaches
            // changeStackFromEnd.
            if (isStackFromEnd != stackFromEnd) {
                isStackFromEnd = stackFromEnd;
                changeStackFromEnd(isStackFromEnd);
            }
        }
    };
}
