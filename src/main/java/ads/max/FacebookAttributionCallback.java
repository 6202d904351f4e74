/*
 * Parses a stored string payload into a report record and writes it to a file when the callback
 * gets true. False does nothing, and any exception while parsing or writing is caught, so the
 * caller never sees it.
 */
package ads.max;

import errorreport.ErrorReportHelper;

import fileio.ReportFileWriter;

import report.ReportData;

public final class FacebookAttributionCallback implements com.facebook.internal.l_2.a_2 {
    public final String payload;

    public FacebookAttributionCallback(String str) {
        this.payload = str;
    }

    @Override
    public void g(boolean z) {
        String payload = this.payload;
        int version = ErrorReportHelper.VERSION;
        if (z) {
            try {
                ReportData reportData = new ReportData(payload);
                // Only records with both a message and a timestamp are written; the file name and
                // the contents both come from the parsed record.
                if (reportData.message != null && reportData.timestamp != null) {
                    ReportFileWriter.writeFile(reportData.fileName, reportData.toString());
                }
            } catch (Exception e) {
                // Writing the report is best effort
            }
        }
    }
}
