/*
 * Keeps the ad list for one slot and limits how often it is fetched. requestAds checks the slot
 * id, the network, the protect window and the in-flight flag in turn before asking CacheManager to
 * fetch, passing the callback below. A success with data replaces adList and resets the failure
 * count; a failure tries to reload adList from the cached JSON, clears the slot timestamp and
 * counts the failure, and the third failure without a non-empty success in between stamps a
 * protect time that blocks requests for the configured number of hours. getRecommendList returns
 * adList, filling it from the cache first when it is empty.
 */
package gallalix;

import android.content.Context;
import android.text.TextUtils;

import com.dl.shell.grid.download.AdData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 降低服务器压力，基于最近规则:
 * 短间隔内请求次数超过阀值，记录最后请求时间，那么，下次请求需
 * 距离上次请求, 一段时间之后.
 */
public class GridAdRequestManager {
    /**
     * Fixed when the class loads, so enabling logging later does not turn on the per-ad dumps that
     * test this field; other log lines call Logger.isEnabled() each time instead.
     */
    public static final boolean debugEnabled = Logger.isEnabled();
    Context context;
    int slotId;
    /**
     * Set by onStart and cleared by onSuccess and onFailure; volatile so a write made on whatever
     * thread runs the callback is visible to the next requestAds.
     */
    volatile boolean requesting = false;
    volatile boolean requestFailed = false;
    /**
     * Failures since the last reset, guarded by lock; after each recordRequest it is back in the
     * range 0 to maxRequestCount - 1.
     */
    private int requestCount=0;
    
    private int maxRequestCount=3;
    private Object lock= new Object();
    
    /**
     * The callbacks clear and refill this list under its own monitor, and getRecommendList hands
     * out this same list object.
     */
    List<AdData> adList= new ArrayList<AdData>();
    
    /**
     * The context comes from AppContextProvider rather than the caller; onFailure fetches it again
     * if it is null.
     */
    public GridAdRequestManager(int slotId){
        this.slotId = slotId;
        context = AppContextProvider.getAppContext();
    }
    
    
    private AdRequestCallback callback=new AdRequestCallback() {
        
        @Override
        public void onSuccess(int statusCode, AdListParser parser) {
            requesting = false;
            requestFailed = false;
            // A null parser, a null list or an empty list all count as no data: adList keeps its
            // old contents, the failure count is not reset, and only the no-data event is
            // reported.
            if(parser!=null && parser.adDataList!=null && parser.adDataList.size()!=0){
                 //清零.
                resetRequestCount();
                
                // Clearing and refilling under the list's monitor keeps getRecommendList's
                // synchronized block from running between the clear and the add.
                synchronized (adList) {
                    adList.clear();
                    adList.addAll(parser.adDataList);
                }
                
                
                // Package states are saved only for status 200; any other status that carries data
                // still replaces adList.
                if(statusCode==200){
                    
                    int size=adList.size();
                    // Each ad with a package gets state 0 saved under this slot; ads whose pkg is
                    // null are skipped.
                    for (int i=0; i<size; i++) {
                        AdData adData=adList.get(i);
                        if(adList.get(i).pkg!=null){
                            AdCachePrefs.savePackageState(context, slotId, adList.get(i).pkg,0);
                            if(debugEnabled){
                                Logger.debug("GridAdRequestManager", "sid:"+slotId+" adData "+i+" ("+adData.pkg+")\n"+adData.toString());
                            }
                        }
                    }
                    if(Logger.isEnabled()){
                        Logger.debug("SDKGrid", "云端数据发生改变。。。。");
                    }
                    
                }
            }else{
                //response no data. 
                //add stat.
                GridAdStatReporter.reportEvent(context, "g_r_k_f", "g_r_f_c_n", 1);
            }
        }
        
        @Override
        public void onStart() {
            requesting = true;
            if(debugEnabled){
                Logger.debug("GridAdRequestManager", "sid "+slotId+" 开始请求数据");
            }
        }
        
        @Override
        public void onFailure(int code, String msg) {
            // Fallback: refill adList from the cached response stored under key_ad_cache_pre
            // followed by the slot id, so slot 5 reads key_ad_cache_pre5.
            try {
                if(context == null){
                	context = AppContextProvider.getAppContext();
                }
            	/**
            	 * 增加读取缓存的机制
            	 */
            	String key = "key_ad_cache_pre" + slotId;
				CacheEntry entry = CacheManager.getInstance(context).getCacheEntry(key);
				
				if(entry != null && entry.value != null ) {
					String androidID =  ClientInfo.getInstance(context).getAndroidId();
					// A value that does not contain the text list counts as no usable cache, and
					// adList is left as it was.
					if( !TextUtils.isEmpty(entry.value) && entry.value.contains("list"))  {
						JSONObject jsonList=new JSONObject(entry.value);
						AdListParser parser=new AdListParser(androidID, jsonList);
						synchronized (adList) {
	                    	adList.clear();
	                    	adList.addAll(parser.adDataList);
	                    }
						if(Logger.isEnabled()) {
            				Logger.debug("SDKGrid", "云端数据拉取失败，读取缓存数据成功.....");
            			}
					} else {
            			if(Logger.isEnabled()) {
            				Logger.debug("SDKGrid", "1云端数据拉取失败，读取缓存数据失败.....");
            			}
            		}
				} else {
					if(Logger.isEnabled()) {
        				Logger.debug("SDKGrid", "2云端数据拉取失败，读取缓存数据失败.....");
        			}
				}
			}catch (JSONException e){
				// A JSON error only ends the cache reload; the flag updates, stat reports and
				// failure counting after the try still run.
				e.printStackTrace();
			}
            requesting = false;
            requestFailed = true;
            if(debugEnabled){
                Logger.debug("GridAdRequestManager", "sid "+slotId+"请求失败， msg = "+msg);
            }
            GridAdStatReporter.reportEvent(context, "g_r_k_f", "g_r_f_e", 1);
            GridAdStatReporter.reportError(context, code, msg);
            
            // The slot timestamp is reset to 0 on every failure, whether or not the cache reload
            // worked, and the failure is then counted toward the protect time.
            AdCachePrefs.saveSlotTimestamp(context, slotId, 0L);
            //记录失败时间，记录次数
            recordRequest();
        }
    };
    
    /**
     * The checks run in order and each early return sends nothing; only the network and
     * protect-time refusals report a stat event, and the invalid-slot and in-flight refusals just
     * log.
     */
    public void requestAds(){
        //1 sid是否合法
        if(slotId==0){
            if(debugEnabled){
                Logger.debug("GridAdRequestManager", "sid=0,sid不合法，不进行数据请求");
            }
            return ;
        }
        //2 是否有网络
        if(!NetworkUtils.isNetworkAvailable(context)){
            if(debugEnabled){
                Logger.debug("GridAdRequestManager", "sid "+slotId+" 网络不可用，请求失败");
            }
            GridAdStatReporter.reportEvent(context, "g_r_k_f", "g_r_f_n_n", 1);
            return;
        }
        //3 判断局部频次是否超过限制
        if(!isOutOfProtectTime(context, slotId)){
            if(debugEnabled){
                Logger.debug("GridAdRequestManager", "sid "+slotId+" protect time");
            }
            GridAdStatReporter.reportEvent(context, "g_r_k_f", "g_r_f_p_t", 1);
            return;
        }
        //4 是否正在请求
        //注意：如果本次请求退出了，服务器返回后回调该方法，到达requesting为false的状态，则会为重新请求
        if(requesting){
            if(debugEnabled){
                Logger.debug("GridAdRequestManager", "sid "+slotId+" 正在请求数据...");
            }
            return ;
        }
        //5 请求
        CacheManager.getInstance(context).requestAds(slotId,1, callback);
        AdCachePrefs.saveLastRequestTime(context, slotId, System.currentTimeMillis());
        //同时把请求时间保存起来
    }
    
    
    /**
     * Called from onFailure; the lock makes the increment and reset atomic with respect to
     * resetRequestCount called from onSuccess.
     */
    final void recordRequest(){
        synchronized(lock){
            requestCount++;
            // Every maxRequestCount-th failure (the third) stamps the protect time and starts the
            // count again; a non-empty success also resets it.
            if(requestCount==maxRequestCount){
                requestCount=0;
                AdCachePrefs.saveProtectTime(context, slotId, System.currentTimeMillis());
                if(debugEnabled){
                    Logger.debug("GridAdRequestManager", "记录了请求的时间--");
                }
            }
        }
    }
    
    final void resetRequestCount(){
        synchronized(lock){
            requestCount=0;
        }
    }
    
    /**
     * True once at least the configured number of hours has passed since the stored protect time.
     */
    private boolean isOutOfProtectTime(Context context, int sid) {
        long protectTime = AdCachePrefs.getProtectTime(context, sid);
        long currentTime = System.currentTimeMillis();
        int hours = AdCachePrefs.getProtectHours(context);
        if (Logger.isEnabled()) {
            Logger.debug("SDKGrid", "protect time :"+hours+"  hours");
        }
        // The window is hours times 3,600,000 ms; with hours = 2, a protect time stamped 5,000,000
        // ms ago still blocks, because 5,000,000 is less than 7,200,000.
        if (currentTime - protectTime >= 1000 * 60 * 60 * hours) {
            return true;
        }
        return false;
    }
    
    
    
    /**
     * Returns the live adList rather than a copy, so the caller sees later refills; the lock is
     * held only while this method runs.
     */
    public List<AdData> getRecommendList(){
        synchronized (adList) {
            //数据为空，读取缓存
            if(adList.size()==0){
                try{
                        if(Logger.isEnabled()) {
                            Logger.debug("SDKGrid", "getRecommendList size=0 读取缓存。。。。");
                        }
                       String key = "key_ad_cache_pre" + slotId;
                        //如果online拉取的，先从online里面获取
                        CacheEntry entry = CacheManager.getInstance(context).getCacheEntry(key);
                        String androidID =  ClientInfo.getInstance(context).getAndroidId();
                        // The CacheManager entry is tried first, and the per-slot JSON from
                        // AdCachePrefs is used when the entry is missing, null or lacks list; both
                        // else branches do the same fallback.
                        if( entry != null && entry.value != null ) {
                            if(!TextUtils.isEmpty(entry.value) && entry.value.contains("list")) {
                                JSONObject jsonList=new JSONObject(entry.value);
                                AdListParser parser=new AdListParser(androidID, jsonList);
                                // No clear is needed here because this branch runs only when the
                                // list was empty.
                                adList.addAll(parser.adDataList);
                                if(Logger.isEnabled()) {
                                    Logger.debug("SDKGrid", "getRecommendList size="+adList.size()+" 成功读取缓存");
                                }
                            } else {
                                 //兼容4.2版本以前的数据
                                 String json=AdCachePrefs.getCachedAdJson(context, slotId);
                                 if(!TextUtils.isEmpty(json) && json.contains("list") ) {
                                    JSONObject jsonList=new JSONObject(json);
                                    AdListParser parser=new AdListParser(androidID, jsonList);
                                    adList.addAll(parser.adDataList);
                                    if(Logger.isEnabled()) {
                                        Logger.debug("SDKGrid", "兼容 v4.2之前 getRecommendList size="+adList.size()+" 成功读取缓存");
                                    }
                                }
                            }
                        } else {
                            //兼容4.2版本以前的数据
                            String json=AdCachePrefs.getCachedAdJson(context, slotId);
                            if(!TextUtils.isEmpty(json) && json.contains("list") ) {
                                JSONObject jsonList=new JSONObject(json);
                                AdListParser parser=new AdListParser(androidID, jsonList);
                                adList.addAll(parser.adDataList);
                                if(Logger.isEnabled()) {
                                    Logger.debug("SDKGrid", "兼容 v4.2之前 getRecommendList size="+adList.size()+" 成功读取缓存");
                                }
                            }
                      
                        }
                }catch (JSONException e) {
                    
                }
                
                
            }
            
            return adList;
        }
    }
    
}
