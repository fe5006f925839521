/*
 * Holds the console's search keyword, starting empty, and the stack-from-end flag, starting false,
 * as LiveData the pages share; the factory builds a new MenuViewModel whatever class is asked for.
 */
package com.jalnoren.plugin.debugsystem.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * 控制台菜单状态：搜索关键字与列表方向，由控制台的各个页面共享
 */
public class MenuViewModel extends ViewModel {

    public MutableLiveData<String> keyWordData = new MutableLiveData<>("");
    public MutableLiveData<Boolean> isStackFromEndData = new MutableLiveData<>(false);

    public static class MenuViewModelFactory implements ViewModelProvider.Factory {
        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new MenuViewModel();
        }
    }
}
