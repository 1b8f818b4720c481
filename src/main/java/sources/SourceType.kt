package sources

/**
 * The kinds of source, by the type code the add and edit screens use: 0 is a local folder, 1 to 8
 * are storage remotes and 101 to 110 are network sources.
 */
enum class SourceType(val id: Int, val typeName: String) {
    LOCAL(0, "Local"),
    SMB(1, "SMB"),
    FTP(2, "FTP"),
    SFTP(3, "SFTP"),
    WEBDAV(4, "WebDAV"),
    GOOGLE_DRIVE(5, "Google Drive"),
    ONE_DRIVE(6, "OneDrive"),
    DROPBOX(7, "Dropbox"),
    GOOGLE_PHOTOS(8, "Google Photos"),
    TMDB(101, "TMDB"),
    GITHUB(102, "GitHub"),
    UNSPLASH(103, "Unsplash"),
    GITEE(104, "Gitee"),
    PEXELS(105, "Pexels"),
    IMMICH(106, "Immich"),
    WEIBO(107, "Weibo"),
    ALBUM(108, "Album"),
    S3(109, "S3"),
    RSS(110, "RSS")
}

/**
 * The SourceType with this code. An unknown code throws NoSuchElementException.
 */
fun sourceTypeOf(id: Int): SourceType = SourceType.entries.first { it.id == id }
