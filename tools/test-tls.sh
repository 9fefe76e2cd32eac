#!/usr/bin/env bash
# Makes the self-signed TLS material of the shop server stand-in (stubs/server):
#   target/test-tls/server.p12      key + certificate (CN=shop.example, its picture hosts; also the pay provider's unified
#                                   order host the app posts to and the video storage's zone query
#                                   host), PKCS12, password changeit
#   target/test-tls/truststore.p12  that certificate as the only trusted one, PKCS12, password changeit
#   target/test-tls/server.pem      the certificate in PEM (for curl --cacert)
# Usage: tools/test-tls.sh [project base dir]. Does nothing when both stores exist.
set -euo pipefail

BASE="${1:-$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)}"
DIR="$BASE/target/test-tls"
JH="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which java)")")")}"
KEYTOOL="$JH/bin/keytool"
[ -x "$KEYTOOL" ] || KEYTOOL="$(command -v keytool)"

if [ -f "$DIR/server.p12" ] && [ -f "$DIR/truststore.p12" ] \
        && "$KEYTOOL" -printcert -file "$DIR/server.pem" 2>/dev/null | grep -q s.shop.example; then
    exit 0
fi

mkdir -p "$DIR"
rm -f "$DIR/server.p12" "$DIR/truststore.p12" "$DIR/server.pem"
"$KEYTOOL" -genkeypair -alias shop -keyalg RSA -keysize 2048 -validity 36500 \
    -dname "CN=shop.example" \
    -ext "SAN=dns:shop.example,dns:static.shop.example,dns:s.shop.example,dns:api.mch.weixin.qq.com,dns:uc.qbox.me,ip:127.0.0.1" \
    -keystore "$DIR/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
"$KEYTOOL" -exportcert -rfc -alias shop -keystore "$DIR/server.p12" -storetype PKCS12 \
    -storepass changeit -file "$DIR/server.pem"
"$KEYTOOL" -importcert -noprompt -alias shop -file "$DIR/server.pem" \
    -keystore "$DIR/truststore.p12" -storetype PKCS12 -storepass changeit
echo "test TLS material written to $DIR"
