package cache.joggle;

import java.io.Serializable;

public interface ICache {

    <T extends Serializable> T readToEntity(String key);

    String readToString(String key);

    void write(String key, Object data);

    void clear();
}
