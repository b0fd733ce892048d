#!/usr/bin/env bash
# Starts the app: the stub server (stubs/server) on this machine with the data folder given, then
# the launcher activity with its real application under Robolectric, pointed at that server
# through the server_url setting. Each screen reached is printed and saved in target/screens.
# Usage: bash stubs/start.sh DATA_DIR   (PORT=8765 by default)
set -euo pipefail
cd "$(dirname "$0")/.."
data=${1:?usage: bash stubs/start.sh DATA_DIR}
port=${PORT:-8765}
java stubs/server/IasoStubServer.java "$port" "$data" &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 50); do
  curl -s -o /dev/null "http://127.0.0.1:$port/" && break
  sleep 0.2
done
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DredirectTestOutput=false \
  -Diaso.server="http://127.0.0.1:$port/"
