/*
 * Adds each FileInfo reported during a scan to the list passed in and logs its path, name and
 * size; the caller reads the results from that same list.
 */
package app.elvifen;

import java.util.ArrayList;
import java.util.List;

import ora.lib.elvifen.model.FileInfo;

public final class BigFileCollector {
	public final List<FileInfo> foundFiles;

	public BigFileCollector(ArrayList arrayList) {
		foundFiles = arrayList;
	}

	public final void onFileFound(FileInfo fileInfo) {
		ScanElviFenTask.logger.debug("==> onFound: " + fileInfo.path + " ," + fileInfo.getDisplayName() + ", size: " + fileInfo.size);
		foundFiles.add(fileInfo);
	}
}
