/*
 * Search screen for the wiki, with a keyword box, a ranked hot-search list fetched from the server
 * and a search history stored in the local database. A search can start from the keyboard's search
 * action or from a tap on a hot or history entry. All three go through searchInfoByKeyWord, which
 * requests the first page of results for the popup and rewrites the history table. The hot list is
 * requested once at layout time, and the history list is first drawn only after that request
 * returns, whether it succeeds or fails. popupWindow and lastKey are shared with
 * SearchRequestListener and SearchResultClickListener.
 */
package com.wellebex.wiki.v1.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.WikiRequestManager;
import com.wellebex.netbus.v1.response.wiki.WikiHotSearchRes;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.wiki.v1.dialog.WikiSearchResultPopupWindow;
import com.wellebex.wiki.v1.entity.db.WikiHistorySearchListEntity;

import java.util.List;

public class WikiSearchActivity extends WellebexBaseActivity {

    @InjectView
    private View wikiSearchRlContainer;
    /**
     * Package-private because SearchRequestListener anchors the result popup below it.
     */
    @InjectView
    View searchContainer;
  
    @InjectView
    private CustomEditText wikiSearchEtKeyWord;
    @InjectView
    private TextView wikiSearchTvCancel;
 
    @InjectView
    private LinearLayout wikiSearchHistory;
    @InjectView
    private LinearLayout wikiSearchHot;

    /**
     * Maximum number of history rows kept and shown. It is read from resources in initLayout and
     * falls back to 5.
     */
    private int historyNum;
    /**
     * Page size for the hot-search request.
     */
    private int hotSearchNum;
    /**
     * Number of results requested for the popup search.
     */
    private int wikiSearchResultNum;

    /**
     * Created by SearchRequestListener on the first non-empty result and reused after that.
     */
    WikiSearchResultPopupWindow popupWindow;
    
    /**
     * Keyword of the last search that returned results. Only SearchRequestListener sets it, and it
     * is null until then.
     */
    String lastKey=null;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_wiki_search_v1;
    }

    @Override
    protected void initLayout() {
    	
    	setNoToolbar(wikiSearchRlContainer);

		initWholeView();
		
    	/**
    	 * 监听器设置
    	 */
		
        wikiSearchTvCancel.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (v.getId() == R.id.wikiSearchTvCancel) {
                    finish();
                }
            }
        });
        
        //搜索按钮点击
        wikiSearchEtKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action with non-blank text starts a search. Returning false
                // leaves the event unconsumed, so the default handling still runs.
                if(actionId== EditorInfo.IME_ACTION_SEARCH && !Handler_String.isBlank(String.valueOf(v.getText()))) {
                    searchInfoByKeyWord(String.valueOf(v.getText()));
                }
                    return false;
            }
        });
    	
        // The three counts are read before getHotSearchWords, because that call and the history
        // rebuild it leads to use hotSearchNum and historyNum. A failing integer lookup falls back
        // to 5.
        try {
            historyNum = this.getResources().getInteger(R.integer.wellebex_wiki_search_history_item_num);
        } catch(Exception e) {
            historyNum = 5;
        }

        try {
            hotSearchNum = this.getResources().getInteger(R.integer.wellebex_wiki_search_hot_item_num);
        } catch(Exception e) {
            hotSearchNum = 5;
        }
        
        try {
            wikiSearchResultNum = this.getResources().getInteger(R.integer.wellebex_wiki_search_result_item_num);
        } catch(Exception e) {
            wikiSearchResultNum = 5;
        }

        getHotSearchWords();
    }


    /**
     * 根据搜索关键字进行搜索处理
     *
     * @param keyWords
     */
    private void searchInfoByKeyWord(final String keyWords) {
        //隐藏软键
        try {
            // Hiding the keyboard is best effort. Any exception, such as the one thrown when no
            // view has focus, is logged and the search continues.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch(Exception ex) {
            Ioc.getIoc().getLogger().e(ex);
        }

        // Repeating the last keyword that returned results only reopens the existing popup. No
        // request is sent and the history is not touched.
        if(lastKey!=null && lastKey.equals(keyWords) && popupWindow!=null){
        	popupWindow.showAsDropDown(searchContainer);
        } else {
	        // Writing the word into the box makes a tap on a hot or history item look like a typed
	        // search.
	        wikiSearchEtKeyWord.setText(keyWords);
	
	        // SearchRequestListener dismisses this dialog on both success and failure. The request
	        // below asks for page offset 1 with wikiSearchResultNum entries. The history is
	        // written whatever the request's outcome.
	        showProgressDialog(this);
	
	        //搜索数据获取
		WikiRequestManager.getWikiSearchRes(this, 0L, keyWords, 1, wikiSearchResultNum, new SearchRequestListener(this, keyWords));
	
	
	        //将搜索数据放入数据库中
	        Selector selector = Selector.from(WikiHistorySearchListEntity.class);
	        // Deleting any existing row for this keyword first means a repeated keyword is saved
	        // again as a new row instead of appearing twice.
	        selector.select("*").where("searchItem", "=", keyWords);
	
	        List<WikiHistorySearchListEntity> tmp = Ioc.getIoc().getDb().findAll(selector);
	        //若相同，则删除重新保存
	        if(!Handler_Verify.isListTNull(tmp)) {
	            Ioc.getIoc().getDb().deleteAll(tmp);
	
	        }
	
	        //查找数据库中以前的数据是否达到historyNum，若达到，则先删掉多出的
	        selector = Selector.from(WikiHistorySearchListEntity.class);
	        selector.select("*").orderBy("localId", true);
	
	        List<WikiHistorySearchListEntity> nowList = Ioc.getIoc().getDb().findAll(selector);
	        if(nowList != null && nowList.size() >= historyNum) {
	            // Keeps the first historyNum - 1 rows in this ordering and deletes the rest, which
	            // makes room for the new row. For example, with historyNum 5 and 7 rows, the start
	            // index is 7 - 3 = 4, so subList(4, 7) removes 3 rows. Four rows stay, and the
	            // save below brings the total back to 5.
	            Ioc.getIoc().getDb().deleteAll(nowList.subList(nowList.size() - (nowList.size() - historyNum + 1), nowList.size()));
	        }
	
	        //重新保存
	        Ioc.getIoc().getDb().save(new WikiHistorySearchListEntity(keyWords));
	
	        // Redraws from the database so the new keyword appears.
	        initSearchHistoryView();
        } 
    }

    private void getHotSearchWords() {
    	//获取热门搜索数据
        startProgress();
        // Success and failure both lead to initHosSearchView. On failure it receives null, so the
        // hot section stays empty, but the history is still drawn and the loading state still
        // ends.
        WikiRequestManager.getWikiHotSearchRes(this, 1, hotSearchNum, new IHttpRequestListener<WikiHotSearchRes>(){

           @Override
           public void onSuccess(WikiHotSearchRes data, List<WikiHotSearchRes> dataList, String html) {
    	        //初始化热门搜索view
    	        initHosSearchView(dataList);
           }

           @Override
           public void onFail(String kind, String errMsg) {
        	//初始化热门搜索view
	        initHosSearchView(null);
           }
		   
       });
    }
    
    
    /**
     * 初始化热门搜索view
     * 
     * @param wikiHosSearchList 热门搜索数据
     */
    private void initHosSearchView(final List<WikiHotSearchRes> wikiHosSearchList) {
    	//清空热门搜索view
    	wikiSearchHot.removeAllViews();
    	
    	// A null or empty list leaves the hot section with no label and no items.
    	if (!Handler_Verify.isListTNull(wikiHosSearchList)) {
            // Inflating with a parent attaches the label to the container above the items. Each
            // divider below is attached the same way.
            getLayoutInflater().inflate(R.layout.wellebex_include_wiki_search_hot_label_v1, wikiSearchHot);
    		
        	for(int i=0; i<wikiHosSearchList.size(); i++){
        		// The item is inflated without a parent and added only after its fields are set.
        		// Its tag holds the name, so the click handler searches for that name.
        		View itemView = getLayoutInflater().inflate(R.layout.wellebex_item_wiki_search_hot_item_v1, null);
                //设置数据
                itemView.setTag(wikiHosSearchList.get(i).getName());
                //设置点击事件
                itemView.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        searchInfoByKeyWord(String.valueOf(v.getTag()));
                    }
                });

                TextView wikiSearchHotItemLabel = (TextView)itemView.findViewById(R.id.wikiSearchHotItemLabel);
                // Rank labels start at 1, so the first entry reads 1.
                wikiSearchHotItemLabel.setText(String.valueOf(i+1));

                TextView wikiSearchHotItemName = (TextView)itemView.findViewById(R.id.wikiSearchHotItemName);
                wikiSearchHotItemName.setText(wikiHosSearchList.get(i).getName());
                
                // Ranks 1 to 3 use wellebex_shape_wiki_search_hot_1 to _3, looked up by name. If a
                // lookup fails, or for any later rank, hot_4 is used.
                if (i<3){
                	try{
                		wikiSearchHotItemLabel.setBackgroundResource(getResourcesId("wellebex_shape_wiki_search_hot_"+(i+1), "drawable"));
                	}
                	catch(Exception e){
                		wikiSearchHotItemLabel.setBackgroundResource(R.drawable.wellebex_shape_wiki_search_hot_4);
                	}
                }
                else{
                	wikiSearchHotItemLabel.setBackgroundResource(R.drawable.wellebex_shape_wiki_search_hot_4);
                }

                //添加到父容器中
                wikiSearchHot.addView(itemView);
                getLayoutInflater().inflate(R.layout.wellebex_include_divide_horizontal, wikiSearchHot);
        	}
        	
        	wikiSearchHot.invalidate();

        } 

        //初始化搜索历史View
        initSearchHistoryView();

        // Runs after either outcome of the hot request, so the loading indicator started in
        // getHotSearchWords ends here and the screen switches to its content view.
        endProgress();
        setViewByStatus(SUCCESS_VIEW);
    }

    /**
     * 初始化搜索历史view，从数据库中
     */
    void initSearchHistoryView() {
        //清空搜索历史view
        wikiSearchHistory.removeAllViews();

        //从数据库中找出历史数据
        Selector selector = Selector.from(WikiHistorySearchListEntity.class);
        // Reads at most historyNum rows, in the same localId ordering that searchInfoByKeyWord
        // trims by, so the rows shown match the rows kept. ClearHistoryCallback also calls this
        // method after deleting every row, which leaves the container empty.
        selector.select("*").orderBy("localId", true).limit(historyNum);

        List<WikiHistorySearchListEntity> searchHistory = Ioc.getIoc().getDb().findAll(selector);
       
        //判断历史数据是否为空
        if (!Handler_Verify.isListTNull(searchHistory)) {
            // When given a parent, inflate attaches the label and returns the container itself.
            // findViewById therefore searches the container, which at this point holds only the
            // label.
            View labelView = getLayoutInflater().inflate(R.layout.wellebex_include_wiki_search_history_label_v1, wikiSearchHistory);
            View delBtn = (View)labelView.findViewById(R.id.wikiSearchHisBtnDel);
            //历史记录删除事件监听
            delBtn.setOnClickListener(new ClearHistoryClickListener(this));
            
            //历史纪录数据填充
            for(int i=0; i<searchHistory.size(); i++){
            	TextView itemView = (TextView)getLayoutInflater().inflate(R.layout.wellebex_item_wiki_search_history_item_v1, null);
	            //设置数据
	            itemView.setText(searchHistory.get(i).getSearchItem());
	            // The tag holds the keyword, so a tap searches it again. That search deletes the
	            // row and saves it again as a new one.
	            itemView.setTag(searchHistory.get(i).getSearchItem());
	            itemView.setOnClickListener(new OnClickEffectiveListener() {
	                @Override
	                public void onClickEffective(View v) {
	                    searchInfoByKeyWord(String.valueOf(v.getTag()));
	                }
	            });

	            //添加到父容器中
	            wikiSearchHistory.addView(itemView);
	            //wiki搜索分割线
	            getLayoutInflater().inflate(R.layout.wellebex_include_divide_horizontal, wikiSearchHistory);
            }
            
            wikiSearchHistory.invalidate();        
        } 
    }

    

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation to every finish. This includes the cancel button and the
        // finish calls made by SearchResultClickListener after it opens the next screen.
        overridePendingTransition(R.anim.wellebex_anim_stick, R.anim.wellebex_anim_slide_bottom_out);
    }


    
}
