// Stand-in for Firebase installations' PersistedInstallationEntry: one stored installation record.
package installation;

public final class InstallationResponse {
    public final String fid;
    public final int status;
    public final String authToken;
    public final String refreshToken;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;
    public final String fisError;

    public InstallationResponse(String fid, int status, String authToken, String refreshToken, Long expiresIn, Long creationTime, String fisError) {
        this.fid = fid;
        this.status = status;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresIn;
        this.tokenCreationEpochInSecs = creationTime;
        this.fisError = fisError;
    }
}
