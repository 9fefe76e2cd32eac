#!/usr/bin/env bash
# Makes the shop server stand-in's self-signed certificate (target/test-tls/server.p12) and a trust store
# holding it (truststore.p12), both with password changeit, once.
set -euo pipefail
cd "${1:-.}"
keytool="${JAVA_HOME:+$JAVA_HOME/bin/}keytool"
d=target/test-tls
[ -f "$d/server.p12" ] && [ -f "$d/truststore.p12" ] && exit 0
mkdir -p "$d"
rm -f "$d/server.p12" "$d/truststore.p12" "$d/server.cer"
"$keytool" -genkeypair -alias shop -keyalg RSA -keysize 2048 -validity 3650 -dname CN=shop.example \
    -ext san=dns:shop.example,dns:static.shop.example,ip:127.0.0.1 \
    -storetype PKCS12 -keystore "$d/server.p12" -storepass changeit -keypass changeit
"$keytool" -exportcert -alias shop -keystore "$d/server.p12" -storepass changeit -file "$d/server.cer"
"$keytool" -importcert -noprompt -alias shop -file "$d/server.cer" \
    -storetype PKCS12 -keystore "$d/truststore.p12" -storepass changeit
