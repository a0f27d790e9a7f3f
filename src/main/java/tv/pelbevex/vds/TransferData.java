/*
 * Exposes one result string; no Java code here ever assigns it.
 */
package tv.pelbevex.vds;

/**
 * 底层结果的传递类，native层写入result。
 */
public class TransferData {

    private String result;

    public String getResult() {
        return result;
    }
}
