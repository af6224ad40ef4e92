#!/bin/bash
# Starts/stops the stand-in servers on loopback: prosody (XMPP, 5222) and the center stand-in (HTTP 8088, documents 8090).

# Usage: stubs/servers.sh start|stop   (run files under ${TMPDIR:-/tmp}/zalsato-servers)
ROOT=$(cd "$(dirname "$0")/.." && pwd)
RUN=${TMPDIR:-/tmp}/zalsato-servers
CFG=$ROOT/stubs/prosody/prosody.cfg.lua
JAR=$ROOT/stubs/center/target/center.jar
export PROSODY_RUN=$RUN

alive() { [ -f "$1" ] && kill -0 "$(cat "$1")" 2>/dev/null; }
port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

start_prosody() {
  if alive "$RUN/prosody.pid"; then echo "prosody: already running"; return 0; fi
  rm -rf "$RUN/data" "$RUN/prosody.log"
  mkdir -p "$RUN/data" "$RUN/certs"
  for u in center cs demo; do
    prosodyctl --config "$CFG" register "$u" localhost "$u" >/dev/null 2>&1 || { echo "prosody: cannot create account $u"; return 1; }
  done
  (cd "$RUN" && exec prosody --config "$CFG" -F >"$RUN/prosody.out" 2>&1) &
  for _ in $(seq 50); do port_open 5222 && { echo "prosody: ready on 127.0.0.1:5222"; return 0; }; sleep 0.2; done
  echo "prosody: did not start, see $RUN/prosody.log"; return 1
}

start_center() {
  if alive "$RUN/center.pid"; then echo "center: already running"; return 0; fi
  if [ ! -f "$JAR" ] || [ -n "$(find "$ROOT/stubs/center/src" "$ROOT/stubs/center/pom.xml" -newer "$JAR" 2>/dev/null | head -1)" ]; then
    [ -f "$ROOT/stubs/center/pom.xml" ] || { echo "center: missing (no stubs/center/pom.xml), not started"; return 1; }
    mvn -q -f "$ROOT/stubs/center/pom.xml" package -DskipTests || { echo "center: build failed"; return 1; }
  fi
  (cd "$ROOT" && exec java -jar "$JAR" stubs/seed.json >"$RUN/center.log" 2>&1) &
  echo $! >"$RUN/center.pid"
  for _ in $(seq 150); do
    grep -q "CENTER READY" "$RUN/center.log" && port_open 8088 && port_open 8090 && { echo "center: ready on 127.0.0.1:8088 and :8090"; return 0; }
    alive "$RUN/center.pid" || break
    sleep 0.2
  done
  echo "center: did not start, see $RUN/center.log"; return 1
}

stop_one() {
  if alive "$RUN/$1.pid"; then
    local pid; pid=$(cat "$RUN/$1.pid")
    kill "$pid"
    for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.2; done
    echo "$1: stopped"
  fi
  rm -f "$RUN/$1.pid"
}

case "$1" in
  start) mkdir -p "$RUN"; start_prosody || exit 1; start_center || exit 1 ;;
  stop) stop_one center; stop_one prosody ;;
  *) echo "usage: $0 start|stop"; exit 2 ;;
esac
