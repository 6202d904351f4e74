/*
 * Mutable holder; score starts at 0 and virusName null until filled.
 */
package entity;

/**
 * One verdict from the app's own scan server: risk score (0 to 10) and virus name.
 */
public final class ServerResult {
    public int score;
    public String virusName;
}
