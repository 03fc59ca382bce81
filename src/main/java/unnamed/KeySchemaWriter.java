/*
 * Writes its fixed key into a ParamHolder's params under "key_schema"; onInit does nothing with
 * its value.
 */
package unnamed;

final class KeySchemaWriter implements ParamWriter {

    private final String key;

    KeySchemaWriter(String key) {
        this.key = key;
    }

    @Override
    public final void onInit(Object value) {
    }

    @Override
    public final void writeKeySchema(Object value) {
        ParamUtils.put(((ParamHolder) value).params, "key_schema", key);
    }
}
