package com.google.zxing.integration.android;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

/**
 * What a scanner read: its text and the barcode format's name.
 */
public final class IntentResult {
    private final String contents;
    private final String formatName;

    public IntentResult(String contents, String formatName) {
        this.contents = contents;
        this.formatName = formatName;
    }

    public String getContents() {
        return contents;
    }

    /** The name of the ParsedResultType that zxing's result parser gives for the contents. */
    public String getType() {
        BarcodeFormat format = formatName == null ? null : BarcodeFormat.valueOf(formatName);
        return ResultParser.parseResult(new Result(contents, null, null, format)).getType().toString();
    }

    @Override
    public String toString() {
        return "Format: " + formatName + "\nContents: " + contents;
    }
}
