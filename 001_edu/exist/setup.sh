#!/usr/bin/env bash
# Sets up and starts the eXist XML database (exist-core 6.3.0 from Maven Central) in the background, and
# waits until XML-RPC answers at localhost:8080/exist/xmlrpc (user admin, empty password).
# Usage: setup.sh [HOME]   (HOME defaults to 001_edu/exist/target/home; the server's PID goes to HOME/exist.pid)
set -euo pipefail
DIR="$(cd "$(dirname "$0")" && pwd)"
H="$(mkdir -p "${1:-$DIR/target/home}" && cd "${1:-$DIR/target/home}" && pwd)"

mvn -B -q -f "$DIR/pom.xml" dependency:copy-dependencies -DincludeScope=runtime -DoutputDirectory="$H/lib"
(cd "$H" && rm -rf etc org && jar xf lib/exist-jetty-config-6.3.0.jar org/exist/jetty/etc webapp && mv org/exist/jetty/etc etc && rm -r org)
mkdir -p "$H/logs"   # without it Jetty hangs
cp "$DIR/conf.xml" "$H/conf.xml"

java -Dexist.home="$H" -Djetty.home="$H" -Dexist.jetty.webapp.dir="$H/webapp" -cp "$H/lib/*" \
  org.exist.jetty.JettyStart "$H/etc/standard.enabled-jetty-configs" "$H/conf.xml" > "$H/logs/server.out" 2>&1 &
echo $! > "$H/exist.pid"

for i in $(seq 1 120); do
  if curl -sf -o /dev/null -H 'Content-Type: text/xml' \
      --data '<methodCall><methodName>getVersion</methodName></methodCall>' http://localhost:8080/exist/xmlrpc; then
    echo "eXist up (PID $(cat "$H/exist.pid"))"; exit 0
  fi
  kill -0 "$(cat "$H/exist.pid")" 2>/dev/null || { tail -20 "$H/logs/server.out"; exit 1; }
  sleep 1
done
echo "eXist did not answer in time" >&2; exit 1
