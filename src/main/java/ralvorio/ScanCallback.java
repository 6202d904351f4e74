/*
 * Callback through which an online scan reports errors, each found result with a progress value,
 * and plain progress, and can ask whether the caller cancelled.
 */
package ralvorio;

import ora.lib.common.avengine.model.ScanResult;

public interface ScanCallback {

    void onError(String error);

    void onResultFound(ScanResult result, int progress); //在线扫描返回结果

    void onProgress(int progress); //在线扫描进度

    boolean isCanceled();

}
