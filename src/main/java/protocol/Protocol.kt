package protocol

/**
 * Default ports of the protocols the sources connect with.
 */
enum class Protocol(val defaultPort: Int) {
    SMB(445),
    FTP(21),
    SFTP(22),
    HTTP(80),
    HTTPS(443)
}
