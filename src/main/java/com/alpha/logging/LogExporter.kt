package com.alpha.logging

/** The exporter of the second logging path: its createZipFileOnly/exportLogsAsZip read [logFileManager]'s files. */
class LogExporter(val logFileManager: LogFileManager)
