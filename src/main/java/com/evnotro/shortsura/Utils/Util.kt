/*
 * Static helpers reached through the companion object: one pair converts between raw pixels and
 * scaled pixels using the display's scaledDensity, and the other reads a whole input stream into a
 * string.
 */
package com.evnotro.shortsura.Utils

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class Util {
    companion object {
        /**
         * This method converts pixel pixels to sp unit as necessary to
         * ensures the sp is same on different screen with different resolution
         */
        fun pixelsToSp(context: Context, px: Float): Float {
            val scaleDensity = context.resources.displayMetrics.scaledDensity
            return px / scaleDensity
        }

        /**
         * Inverse of pixelsToSp: with a scaledDensity of 2.0, 12sp becomes 24px.
         */
        fun spToPixels(context: Context, sp: Float): Float {
            val scaleDensity = context.resources.displayMetrics.scaledDensity
            return sp * scaleDensity
        }

        /**
         * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams.
         * On IOException it prints the trace and returns the bytes gathered so far, decoded with
         * the platform default charset.
         */
        fun readTextFile(inputStream:InputStream):String {
            val outputStream:ByteArrayOutputStream=ByteArrayOutputStream()
            val buffer=ByteArray(1024)
            var len:Int
            try {
                len=inputStream.read(buffer)
                while (len!=-1) {
                    outputStream.write(buffer, 0, len)
                    len=inputStream.read(buffer)
                }
                outputStream.close()
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return outputStream.toString()
        }
    }
}
