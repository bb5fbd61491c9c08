/*
 * Four XML-resource constants; 0x7f160001 sits between file_paths and install_file and has no name
 * here.
 */
package com.jalvedor.app.Sushi;

public final class R$xml {
    public static final int file_paths = 0x7f160000;
    public static final int install_file = 0x7f160002;
    public static final int network_security_config = 0x7f160003;
    public static final int searchable = 0x7f160004;

    private R$xml() {
    }
}
