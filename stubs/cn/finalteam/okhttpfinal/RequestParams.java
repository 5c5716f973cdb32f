// Stand-in for the OkHttpFinal library: the form fields, files and headers of one request.
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    /** Text fields in the order added; a null value is kept as "". */
    final List<String[]> fields = new ArrayList<>();
    final Map<String, File> files = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();

    public void addFormDataPart(String key, String value) {
        fields.add(new String[]{key, value == null ? "" : value});
    }

    /** A missing or empty file is dropped. */
    public void addFormDataPart(String key, File file) {
        if (file != null && file.length() > 0) {
            files.put(key, file);
        }
    }

    /** A null value is not sent (OkHttp then uses its own value for that header, if any). */
    public void addHeader(String name, String value) {
        if (value != null) {
            headers.put(name, value);
        }
    }

    /** The fields as a query string, files by their local name. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String[] f : fields) {
            sb.append(sb.length() == 0 ? "" : "&").append(f[0]).append('=').append(f[1]);
        }
        for (Map.Entry<String, File> f : files.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(f.getKey()).append('=').append(f.getValue().getName());
        }
        return sb.toString();
    }
}
