#!/bin/bash
# start.sh: runs the SPC applet in IcedTea-Web's javaws against the stand-in server
# (stubs/SpcStubServer.java, data from stubs/points.csv), all on 127.0.0.1.
#
# Builds target/spc-chart-1.0.jar if it is missing, compiles the server and signs a copy of
# the jar with a throwaway key in a temp folder, starts the server, clears javaws's cache, runs
# the applet, and stops the server when javaws exits.
#
#   bash stubs/start.sh [name=value ...]                                # with a display
#   xvfb-run -a -s "-screen 0 1280x1024x24" bash stubs/start.sh [...]   # without one
#
# Each name=value overrides an applet parameter of the JNLP, e.g. eqpId=EQP02 itemIndex=2
# itemUpperSpec=262 itemLowerSpec=238. Port: env SPC_STUB_PORT (default 8680).
set -e

PORT="${SPC_STUB_PORT:-8680}"
STUBS="$(cd "$(dirname "$0")" && pwd)"
ROOT="$(cd "$STUBS/.." && pwd)"
JAR="$ROOT/target/spc-chart-1.0.jar"

if [ ! -f "$JAR" ]; then
	echo "start.sh: building $JAR"
	(cd "$ROOT" && mvn -q package -DskipTests)
fi

TMP="$(mktemp -d)"
SERVER_PID=""
cleanup() {
	if [ -n "$SERVER_PID" ]; then
		kill "$SERVER_PID" 2>/dev/null || true
		wait "$SERVER_PID" 2>/dev/null || true
	fi
	rm -rf "$TMP"
}
trap cleanup EXIT
trap 'exit 130' INT TERM

mkdir "$TMP/classes"
javac -nowarn -cp "$JAR" -d "$TMP/classes" "$STUBS/SpcStubServer.java"

cp "$JAR" "$TMP/spc-chart.jar"
keytool -genkeypair -alias spcstub -keyalg RSA -keysize 2048 -validity 30 \
	-keystore "$TMP/tmp.jks" -storepass spcstub -keypass spcstub -dname CN=spc-stub >/dev/null 2>&1
jarsigner -keystore "$TMP/tmp.jks" -storepass spcstub -keypass spcstub \
	"$TMP/spc-chart.jar" spcstub >/dev/null

java -cp "$TMP/classes:$JAR" -Dspc.stub.port="$PORT" -Dspc.stub.jar="$TMP/spc-chart.jar" \
	-Dspc.stub.data="$STUBS/points.csv" SpcStubServer "$@" &
SERVER_PID=$!

tries=0
until (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; do
	tries=$((tries + 1))
	if [ "$tries" -gt 50 ] || ! kill -0 "$SERVER_PID" 2>/dev/null; then
		echo "start.sh: the server did not start on port $PORT" >&2
		exit 1
	fi
	sleep 0.2
done

javaws -Xclearcache
javaws -Xnofork -Xtrustall "http://127.0.0.1:$PORT/spc.jnlp"
