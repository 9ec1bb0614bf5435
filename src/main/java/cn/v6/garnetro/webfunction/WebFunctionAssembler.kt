/*
 * Builds a javascript: URL that calls a function on window.cn6web, passing each argument as a
 * single-quoted string literal after JS escaping.
 */
package cn.v6.garnetro.webfunction

object WebFunctionAssembler {
    @JvmStatic
    fun assembleFunction(
        @WebFunctionName functionName: String?,
        vararg functionParams: String
    ): String {
        val param = StringBuffer()
            .append("javascript:window.cn6web.")
            .append(functionName)
            .append("(")
        if (functionParams.isEmpty()) {
            // With no arguments the result is only the call with empty parentheses, e.g.
            // javascript:window.cn6web.f().
            return param.append(")").toString()
        } else {
            for (i in 0 until functionParams.size) {
                // For three arguments the template becomes '%1$s','%2$s','%3$s', and String.format
                // below fills these by position.
                param.append("'").append("%").append(i + 1).append("\$s").append("'")

                if (i + 1 < functionParams.size) {
                    param.append(",")
                }
            }
            var originFunction = param.append(")")
                .toString()
            val escapedParams = functionParams.map { escapeJsString(it) }.toTypedArray()
            return String.format(originFunction, *escapedParams)
        }

    }

    /**
     * Escapes backslash, both quote kinds, CR, LF and U+2028/U+2029, which would otherwise end or
     * break a JS string literal.
     */
    private fun escapeJsString(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }
}
